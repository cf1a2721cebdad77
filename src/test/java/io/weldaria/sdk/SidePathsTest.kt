/*
 * Robolectric tests that send one WeldaRia request per side path through the AndroidSystem stub:
 * an unsupported SDK level, a missing plugin, a session the plugin has ended and an
 * update-required answer. Each test checks the single result its listener got and what reached the
 * plugin stub. Every listener appends to results, and result() waits for exactly one entry and
 * then clears the list, so requests in a test must be made one after another. The SDK level is
 * changed through a static field and restored after each test.
 */
package io.weldaria.sdk

import android.os.Build
import android.os.Bundle
import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.data.models.TransactionBannerList
import io.weldaria.sdk.data.models.TransactionReceipt
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.enums.TransactionData
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import io.weldaria.sdk.utils.listeners.PurchaseListener
import io.weldaria.sdk.utils.listeners.ReconcileListener
import io.weldaria.sdk.utils.listeners.RefundListener
import io.weldaria.sdk.utils.listeners.ReversalListener
import io.weldaria.sdk.utils.listeners.SetupListener
import io.weldaria.sdk_internal.data.DataEnvironments
import io.weldaria.stubs.AndroidSystem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/**
 * The side paths every request shares, each proved once through one request of WeldaRia:
 * unsupported Android version, plugin missing (install then retry, or the sheet closed), notAuth
 * (login then the same request again) and UPDATED_REQUIRED (install then retry).
 */
@RunWith(RobolectricTestRunner::class)
class SidePathsTest {
    private lateinit var system: AndroidSystem
    private lateinit var weldaRia: WeldaRia
    private val results = mutableListOf<Any?>()
    /**
     * Captured before any test changes it, so end() can put the real value back even after a
     * failed test.
     */
    private val sdkInt = Build.VERSION.SDK_INT

    @Before
    fun start() {
        system = AndroidSystem()
        // The plugin stub accepts this email and terminal id pair, which is the pair the builder
        // authenticates with.
        system.plugin.credentials[EMAIL] = TID
        weldaRia = WeldaRia.Builder()
            .context(system.app)
            .authenticationData(AuthenticationData.Email(EMAIL, TID))
            .environment(Environments.SANDBOX)
            .build()
    }

    @After
    fun end() {
        // SDK_INT is a static field, so without this reset the lowered value would reach later
        // tests in the same run.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdkInt)
        weldaRia.close()
    }

    @Test
    fun unsupportedAndroidVersionAnswersBeforeTheInstallCheckAndThePlugin() {
        // At 25, the reversal below must be rejected with UNSUPPORTED_SDK_VERSION.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 25)
        weldaRia.reverse("any", finishTimeOut = 30, listener = object : ReversalListener {
            override fun onReversalFinished(transactionData: TransactionData) { results += transactionData }
            override fun onReversalFailed(reversalFailure: ReversalFailure) { results += reversalFailure }
        })

        assertEquals(ReversalFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)), result())
        // Had the install check come first, the sheet's default user would have installed the plugin.
        assertFalse(system.isInstalled(PLUGIN))
        // No request reached the plugin, so the version check answered on its own.
        assertNull(system.plugin.lastRequest)
    }

    @Test
    fun missingPluginIsInstalledFromTheSheetAndTheRequestRetried() {
        // Installed so that setup completes, then removed, so the purchase meets a missing plugin
        // after a successful setup.
        system.installPlugin()
        setup()
        system.uninstallPlugin()

        // The default sheet user installs the plugin and the purchase is retried, so the approved
        // receipt carries the original amount.
        val receipt = purchase(1500).transactionReceipts!!.single()

        assertEquals("1500", receipt.amount_authorized.value)
        assertTrue(system.isInstalled(PLUGIN))
    }

    @Test
    fun closingTheMustInstallSheetReportsNotInstalled() {
        // Pressing Back on the sheet closes it without installing, so the request ends
        // NOT_INSTALLED.
        system.installSheetUser = { it.onBackPressedDispatcher.onBackPressed() }
        weldaRia.getTransactionListPage(1, 10, null, null, listener = object : GetTransactionPageListener {
            override fun onSuccess(transactionData: TransactionBannerList?) { results += transactionData }
            override fun onFailure(dataFailure: GetDataFailure) { results += dataFailure }
        })

        assertEquals(GetDataFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)), result())
        // The plugin never received the request, because the sheet was closed before any install.
        assertNull(system.plugin.lastRequest)
    }

    @Test
    fun notAuthLogsInAndSendsTheSameRefundOrReconcileAgain() {
        system.installPlugin()
        setup()
        val purchased = purchase(1500).transactionReceipts!!.single()
        // The uuid of the session the SDK still holds is saved, so the test can check later that a
        // new session replaced it.
        val oldSession = endSessionOnThePluginSide()

        // enableUiDismiss is false here because the plugin reads it with a default of true. Only a
        // value the SDK forwarded can produce false.
        weldaRia.refund(500, purchased.uuid, null, enableReversal = false, finishTimeOut = 30, enableUiDismiss = false, listener = object : RefundListener {
            override fun onRefundApproved(transactionData: TransactionData) { results += transactionData }
            override fun onRefundFailed(refundFailure: RefundFailure) { results += refundFailure }
        })
        val refund = result().let { it as? TransactionData ?: throw AssertionError("not approved: $it") }
            .transactionReceipts!!.single()

        assertEquals("500", refund.amount_authorized.value)
        assertEquals("Refund", refund.transaction_type.name.english)
        // The resent refund carries the purchase uuid, so the request after login is the same
        // refund and not a new one.
        assertEquals(purchased.uuid, system.plugin.lastRequest!!.getString("transactionUuid"))
        assertFalse("the caller's enableUiDismiss", system.plugin.lastRequest!!.getBoolean("enableUiDismiss", true))
        // A different session uuid shows that the SDK logged in again before resending.
        assertNotEquals(oldSession, system.plugin.session!!.uuid)

        // The refund's session is ended as well, so reconcile takes the same login-and-resend
        // path.
        val refundSession = endSessionOnThePluginSide()
        weldaRia.reconcile(finishTimeOut = 30, enableUiDismiss = true, listener = object : ReconcileListener {
            override fun onReconcileFinished(reconciliationReceipt: ReconciliationReceipt?) { results += reconciliationReceipt }
            override fun onReconcileFailed(reconcileFailure: ReconcileFailure) { results += reconcileFailure }
        })
        assertEquals(TID, (result() as ReconciliationReceipt).tid)
        assertNotEquals(refundSession, system.plugin.session!!.uuid)
    }

    // The plugin ends the session on its side; the SDK still holds the old one, which this returns.
    private fun endSessionOnThePluginSide(): String = system.plugin.session!!.uuid.also { session ->
        system.plugin.handle(Bundle().apply {
            putInt("requestCommand", 101)
            // The session ended is the one the SDK still holds, so its next request fails on the
            // plugin side.
            putString("loginSessionUuid", session)
        }) { _, _ -> }
    }

    @Test
    fun updateRequiredInstallsThePluginAndRetries() {
        system.installPlugin()
        setup()
        // The plugin stub answers the next request with UPDATED_REQUIRED.
        system.plugin.updateRequired = true

        weldaRia.reconcile(finishTimeOut = 30, listener = object : ReconcileListener {
            override fun onReconcileFinished(reconciliationReceipt: ReconciliationReceipt?) { results += reconciliationReceipt }
            override fun onReconcileFailed(reconcileFailure: ReconcileFailure) { results += reconcileFailure }
        })
        val receipt = result().let { it as? ReconciliationReceipt ?: throw AssertionError("not reconciled: $it") }

        assertEquals(TID, receipt.tid)
        // The flag is cleared once the plugin has been installed again, which shows the reconcile
        // went through the install step.
        assertFalse(system.plugin.updateRequired)
    }

    // The one result of the request: a few more rounds run so that a second delivery would show.
    private fun result(): Any? {
        // Runs the stub until a first result arrives. The three extra steps give a second delivery
        // time to show up.
        system.runUntil { results.isNotEmpty() }
        repeat(3) { system.step() }
        // single() throws on zero or on several results. Clearing the list lets the next request
        // in the same test start from empty.
        return results.single().also { results.clear() }
    }

    private fun setup() {
        weldaRia.setup(object : SetupListener {
            override fun onSetupCompleted() { results += "setup completed" }
            override fun onSetupFailed(setupFailure: SetupFailure) { results += setupFailure }
        })
        // Every request test that needs a logged-in plugin first checks that setup completed.
        assertEquals("setup completed", result())
    }

    private fun purchase(amount: Long): TransactionData {
        // The reversal is switched off, so the result is the purchase approval alone.
        weldaRia.purchase(amount, "order-1", enableReversal = false, finishTimeOut = 30, listener = object : PurchaseListener {
            override fun onPurchaseApproved(transactionData: TransactionData) { results += transactionData }
            override fun onPurchaseFailed(purchaseFailure: PurchaseFailure) { results += purchaseFailure }
        })
        // A failure result is turned into an AssertionError that names it, instead of a cast
        // error.
        return result().let { it as? TransactionData ?: throw AssertionError("not approved: $it") }
    }

    private companion object {
        /**
         * Shared by the stub's credentials and the builder's authentication data, so the two
         * always match.
         */
        const val EMAIL = "merchant@example.com"
        const val TID = "T1001"
        /**
         * The sandbox plugin package, the same one the builder's SANDBOX environment uses.
         */
        val PLUGIN = DataEnvironments.SANDBOX.pluginPackageName
    }
}
