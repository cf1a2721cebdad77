/*
 * Drives each public call of WeldaRia end to end against the plugin that an AndroidSystem holds,
 * under Robolectric, and checks what the listener hears. Before each test the plugin accepts one
 * email/terminal-id pair and is installed, then a sandbox WeldaRia is built with that pair; after
 * each test the instance is closed. Calls go through ask, which hands the call a recording Proxy
 * listener, runs the system until something is heard and three steps more, and returns the heard
 * method names and arguments in order. Most tests call setup first and then build on what earlier
 * calls left in the plugin: session, transactions, reconciliations and admin pin. The purchase and
 * reconcile helpers assert success and return the single receipt, so later steps can refer to its
 * uuid.
 */
package io.weldaria.sdk

import android.os.Bundle
import io.weldaria.sdk.data.models.ReconciliationList
import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.data.models.Session
import io.weldaria.sdk.data.models.SessionInfo
import io.weldaria.sdk.data.models.TransactionBannerList
import io.weldaria.sdk.data.models.TransactionReceipt
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.CancelFailure
import io.weldaria.sdk.utils.enums.CompatibilityFailure
import io.weldaria.sdk.utils.enums.DeviceCompatibility
import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.TransactionData
import io.weldaria.sdk.utils.listeners.CancelListener
import io.weldaria.sdk.utils.listeners.CheckSessionListener
import io.weldaria.sdk.utils.listeners.CompatibilityListener
import io.weldaria.sdk.utils.listeners.DismissListener
import io.weldaria.sdk.utils.listeners.GetReconcileListener
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener
import io.weldaria.sdk.utils.listeners.GetTransactionListener
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import io.weldaria.sdk.utils.listeners.LogoutListener
import io.weldaria.sdk.utils.listeners.PurchaseListener
import io.weldaria.sdk.utils.listeners.ReconcileListener
import io.weldaria.sdk.utils.listeners.RefundListener
import io.weldaria.sdk.utils.listeners.ReversalListener
import io.weldaria.sdk.utils.listeners.SessionListener
import io.weldaria.sdk.utils.listeners.SetupListener
import io.weldaria.stubs.AndroidSystem
import java.lang.reflect.Proxy
import java.time.LocalDateTime
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** One test a job of the SDK, each run through WeldaRia, the plugin stand-in and the Android system driver. */
@RunWith(RobolectricTestRunner::class)
class WeldaRiaJobsTest {
    /**
     * JUnit makes a new test-class instance for every test, so each test gets its own system and
     * plugin and no plugin state carries over between tests.
     */
    private val system = AndroidSystem()
    /**
     * The tests set this plugin's fields (credentials, adminPin, waitForCard, paymentSessions)
     * before a call and read its results back from session, transactions and lastRequest.
     */
    private val plugin = system.plugin
    /**
     * Set fresh in installPlugin; the builder test closes it and assigns a builder-made instance,
     * which closeWeldaRia then closes.
     */
    private lateinit var weldaRia: WeldaRia

    @Before
    fun installPlugin() {
        // Credentials map an email to its terminal id; the first test shows that without this
        // entry setup fails with invalid credentials.
        plugin.credentials[EMAIL] = TID
        system.installPlugin()
        // Built with the one pair the plugin accepts, so a plain setup() succeeds; tests that want
        // a refusal clear or change plugin.credentials instead.
        weldaRia = WeldaRia(system.app, AuthenticationData.Email(EMAIL, TID), environment = Environments.SANDBOX)
    }

    // WeldaRia keeps its logic in a static slot: clear it for the next test.
    @After
    fun closeWeldaRia() = weldaRia.close()

    @Test
    fun setupLogsInOrReportsRejectedCredentials() {
        // With no accepted pair, the same login is refused and the failure text is compared
        // exactly.
        plugin.credentials.clear()
        assertEquals(listOf("onSetupFailed" to SetupFailure.AuthenticationFailed("invalid credentials")),
            ask<SetupListener> { weldaRia.setup(it) })
        // Putting the pair back on the same instance shows that a refused setup still lets this
        // WeldaRia log in afterwards.
        plugin.credentials[EMAIL] = TID
        setup()
        // The plugin's session keeps the terminal id that WeldaRia sent at login.
        assertEquals(TID, plugin.session!!.terminalId)
    }

    @Test
    fun getUserSessionIsFreeThenBusyThenTellsTheSession() {
        // Before any login the session is free; onSessionFree takes no argument, so the pair holds
        // null.
        assertEquals(listOf("onSessionFree" to null), ask<CheckSessionListener> { weldaRia.getUserSession(it) })
        // Another app logs in to the plugin.
        plugin.handle(Bundle().apply {
            // A raw request bundle given straight to plugin.handle, not through WeldaRia, with a
            // different clientPackageName; the reply callback is ignored.
            putInt("requestCommand", 100); putString("email", EMAIL); putString("tid", TID)
            putString("clientPackageName", "com.other.pos")
        }) { _, _ -> }
        // The busy message quotes the foreign package name from that request.
        assertEquals(listOf("onSessionBusy" to "Already connected to com.other.pos"),
            ask<CheckSessionListener> { weldaRia.getUserSession(it) })
        // After our own setup the check reports the session's details instead of busy.
        setup()
        // Both userName and email hold EMAIL, and the merchant name is built from TID, matching
        // the plugin's answer for this login.
        val info = SessionInfo(userName = EMAIL, tid = TID, email = EMAIL, merchantNameEN = "Merchant of terminal $TID")
        assertEquals(listOf("getSessionInfo" to info), ask<CheckSessionListener> { weldaRia.getUserSession(it) })
    }

    @Test
    fun purchaseIsApprovedForItsAmountOrFailsOnZero() {
        setup()
        // The receipt keeps amounts as strings, so the 1500 sent comes back as "1500".
        val receipt = purchase(1500, "order-1")
        assertEquals("1500", receipt.amount_authorized.value)
        assertEquals(TID, receipt.tid)
        // single() also requires that this purchase is the only transaction the plugin recorded,
        // and that the reference reached it as customerReference.
        assertEquals("order-1", plugin.transactions.single().customerReference)
        // A zero amount is refused with a GeneralFailure whose message is compared word for word.
        assertEquals(listOf("onPurchaseFailed" to PurchaseFailure.GeneralFailure("invalid amount")),
            ask<PurchaseListener> { weldaRia.purchase(0, "order-2", enableReversal = false, finishTimeOut = 30, listener = it) })
    }

    @Test
    fun refundOfAPurchaseWithTheAdminPin() {
        setup()
        val purchase = purchase(1500, "order-1")
        // The pin is set only after the purchase, so the purchase runs without one; the refund
        // then sends the matching pin.
        plugin.adminPin = "1234"
        // A partial refund of 500 against the 1500 purchase, pointed at by the purchase's uuid and
        // the same reference.
        val (name, data) = ask<RefundListener> {
            weldaRia.refund(500, purchase.uuid, "order-1", enableReversal = false, finishTimeOut = 30, adminPin = "1234", listener = it)
        }.single()
        // "$data" is the assertion message, so a wrong callback prints what the listener actually
        // received.
        assertEquals("$data", "onRefundApproved", name)
        val receipt = (data as TransactionData).transactionReceipts!!.single()
        assertEquals("500", receipt.amount_authorized.value)
        // The type's English name tells a refund receipt apart from an echo of the purchase.
        assertEquals("Refund", receipt.transaction_type.name.english)
    }

    @Test
    fun reverseOfAPurchase() {
        setup()
        val purchase = purchase(1500, "order-1")
        // Unlike refund, reverse takes no amount or admin pin, only the purchase's uuid.
        val (name, data) = ask<ReversalListener> { weldaRia.reverse(purchase.uuid, finishTimeOut = 30, listener = it) }.single()
        assertEquals("$data", "onReversalFinished", name)
        val receipt = (data as TransactionData).transactionReceipts!!.single()
        // Reversal answers with the original receipt, same uuid, now with a REVERSED status
        // message.
        assertEquals(purchase.uuid, receipt.uuid)
        assertEquals("REVERSED", receipt.status_message.english)
    }

    @Test
    fun reconcileTotalsThePurchasesOrRefusesAWrongAdminPin() {
        setup()
        purchase(1500, "order-1")
        plugin.adminPin = "1234"
        // "0000" against the plugin's "1234" is refused; the reconcile with the right pin that
        // follows still counts the purchase.
        assertEquals(listOf("onReconcileFailed" to ReconcileFailure.InvalidAdminPin),
            ask<ReconcileListener> { weldaRia.reconcile(adminPin = "0000", finishTimeOut = 30, listener = it) })
        // A fresh random id per reconcile; with the right pin the single scheme's host total
        // counts the one purchase: count 1, total "1500".
        val receipt = reconcile(UUID.randomUUID(), "1234")
        assertEquals(TID, receipt.tid)
        assertEquals(1, receipt.schemes.single().host.total.count)
        assertEquals("1500", receipt.schemes.single().host.total.total)
    }

    @Test
    fun paymentSessionIsPaidWhenOpenThenClosed() {
        setup()
        // The plugin knows payment session S-1 at 2500; the lambda pays it with the same arguments
        // each time it is called.
        plugin.paymentSessions["S-1"] = 2500
        val pay = {
            ask<SessionListener> {
                weldaRia.session("S-1", enableReceiptUi = false, enableReversal = false, finishTimeOut = 30, listener = it)
            }.single()
        }
        // The first payment of the open session answers onSessionOpen with a receipt for the
        // session's amount.
        val (opened, data) = pay()
        assertEquals("$data", "onSessionOpen", opened)
        assertEquals("2500", (data as TransactionData).transactionReceipts!!.single().amount_authorized.value)
        // Paying S-1 a second time finds it closed, and the listener gets the Session itself;
        // amount is a Long, hence 2500L.
        val (closed, session) = pay()
        assertEquals("onSessionClosed", closed)
        assertEquals("S-1" to 2500L, (session as Session).uuid to session.amount)
    }

    @Test
    fun getTransactionByUuidReturnsThePurchase() {
        setup()
        val purchase = purchase(1500, "order-1")
        // The whole answer must equal TransactionData holding only that receipt with null as its
        // second argument, so any extra data would fail the comparison.
        assertEquals(listOf("onSuccess" to TransactionData(listOf(purchase), null)),
            ask<GetTransactionListener> { weldaRia.getTransactionByUuid(purchase.uuid, listener = it) })
    }

    @Test
    fun getTransactionListPageListsThePurchasesNewestFirst() {
        setup()
        val first = purchase(1500, "order-1")
        val second = purchase(700, "order-2")
        val (name, data) = ask<GetTransactionPageListener> {
            // Page 1 of 10, with a start one hour back and a null second bound, so both purchases
            // fall inside.
            weldaRia.getTransactionListPage(1, 10, LocalDateTime.now().minusHours(1), null, listener = it)
        }.single()
        assertEquals("$data", "onSuccess", name)
        val page = data as TransactionBannerList
        assertEquals(2, page.count)
        // Newest first: the 700 purchase made second comes before the 1500 one.
        assertEquals(listOf(second.uuid to 700L, first.uuid to 1500L), page.transactionBanners.map { it.uuid to it.amount })
    }

    @Test
    fun getReconciliationByUuidReturnsTheReconciliation() {
        setup()
        purchase(1500, "order-1")
        val id = UUID.randomUUID()
        // No admin pin is set on the plugin in this test, so reconcile is called with null.
        val receipt = reconcile(id, null)
        // The id given to reconcile is the uuid it is later fetched by, passed as a string.
        assertEquals(listOf("onSuccess" to receipt),
            ask<GetReconcileListener> { weldaRia.getReconciliationByUuid(id.toString(), listener = it) })
    }

    @Test
    fun getReconciliationListPageListsTheReconciliationsNewestFirst() {
        setup()
        // Two reconciliations made one after the other, their ids kept in creation order.
        val ids = List(2) { UUID.randomUUID().also { reconcile(it, null) } }
        val (name, data) = ask<GetReconciliationPageListener> { weldaRia.getReconciliationListPage(1, 10, null, null, it) }.single()
        assertEquals("$data", "onSuccess", name)
        val page = data as ReconciliationList
        assertEquals(2, page.count)
        // Reversing creation order gives the expected newest-first listing.
        assertEquals(ids.reversed().map { it.toString() }, page.reconciliations.map { it.uuid })
    }

    @Test
    fun logoutThenLogoutAgainIsAlreadyLoggedOut() {
        setup()
        // onLogoutCompleted takes no argument, hence null; afterwards the plugin holds no session.
        assertEquals(listOf("onLogoutCompleted" to null), ask<LogoutListener> { weldaRia.logout(it) })
        assertNull(plugin.session)
        // A second logout with no session fails with AlreadyLoggedOut instead of completing again.
        assertEquals(listOf("onLogoutFailed" to LogoutFailure.AlreadyLoggedOut), ask<LogoutListener> { weldaRia.logout(it) })
    }

    @Test
    fun requestCancelCancelsTheRunningPurchaseOnly() {
        setup()
        val id = UUID.randomUUID()
        // The same request id names the purchase and the cancel that follows.
        val paid = purchaseWaitingForCard(id)
        // false asks for no reversal, so onCancel is true and onCancelWithReverse false; both land
        // within ask's extra steps.
        assertEquals(listOf("onCancel" to true, "onCancelWithReverse" to false),
            ask<CancelListener> { weldaRia.requestCancel(false, id.toString(), it) })
        assertEquals("unbound after the reply", 0, shadowOf(system.app).boundServiceConnections.size)
        // The purchase's own failure comes later, so the system runs until its listener has heard.
        system.runUntil { paid.isNotEmpty() }
        assertEquals(listOf("onPurchaseFailed" to PurchaseFailure.PurchaseRejected("cancelled")), paid)
        // With the purchase over, the same cancel finds nothing left to cancel.
        assertEquals(listOf("onCancelFailure" to CancelFailure.GeneralFailure("there is no transaction to cancel")),
            ask<CancelListener> { weldaRia.requestCancel(false, id.toString(), it) })
    }

    @Test
    fun dismissClosesThePluginScreen() {
        setup()
        val paid = purchaseWaitingForCard(UUID.randomUUID())
        // Dismiss gets true first; the waiting purchase then ends with a message-less
        // GeneralFailure, not the PurchaseRejected that a cancel gives.
        assertEquals(listOf("onDismiss" to true), ask<DismissListener> { weldaRia.dismiss(it) })
        assertEquals("unbound after the reply", 0, shadowOf(system.app).boundServiceConnections.size)
        system.runUntil { paid.isNotEmpty() }
        assertEquals(listOf("onPurchaseFailed" to PurchaseFailure.GeneralFailure()), paid)
    }

    @Test
    fun deviceCompatibilityReportsNoNfcOnAWeldaRiaFromTheBuilder() {
        // The instance from installPlugin is closed before being replaced.
        weldaRia.close()
        weldaRia = WeldaRia.Builder()
            .context(system.app)
            .authenticationData(AuthenticationData.Email(EMAIL, TID))
            .environment(Environments.SANDBOX)
            .build()
        // Robolectric's device has no NFC.
        assertEquals(listOf("onDeviceIncompatible" to CompatibilityFailure.Incompatible(listOf(DeviceCompatibility.UNSUPPORTED_NFC))),
            ask<CompatibilityListener> { weldaRia.deviceCompatibility(it) })
        // The builder's credentials and environment reach the plugin.
        setup()
        assertEquals(EMAIL, plugin.session!!.login)
    }

    @Test
    fun setProxyMetaDataGoesWithTheRequests() {
        // Set before setup, so the login request itself carries the metadata.
        weldaRia.setProxyMetaData("proxy-1")
        setup()
        // lastRequest is the last bundle the plugin received, with the metadata under
        // proxyMetaData.
        assertEquals("proxy-1", plugin.lastRequest!!.getString("proxyMetaData"))
        // Setting null drops the key from later requests, here the session check.
        weldaRia.setProxyMetaData(null)
        ask<CheckSessionListener> { weldaRia.getUserSession(it) }
        assertNull(plugin.lastRequest!!.getString("proxyMetaData"))
    }

    @Test
    fun updateAuthenticationLogsInAnewAndCloseEndsTheCalls() {
        setup()
        // The plugin now accepts a second pair too; after updateAuthentication the next setup logs
        // in with it.
        plugin.credentials["owner@example.com"] = "T2002"
        weldaRia.updateAuthentication(AuthenticationData.Email("owner@example.com", "T2002"))
        setup()
        assertEquals("owner@example.com" to "T2002", plugin.session!!.let { it.login to it.terminalId })
        // A discarded instance, collected, leaves the logic that the live ones share (its first settings stay).
        WeldaRia::class.java.getDeclaredMethod("finalize").apply { isAccessible = true }
            .invoke(WeldaRia(system.app, AuthenticationData.Email(EMAIL, TID), environment = Environments.SANDBOX))
        // A new instance with the first pair completes setup, yet the plugin's session stays with
        // the updated login.
        val other = WeldaRia(system.app, AuthenticationData.Email(EMAIL, TID), environment = Environments.SANDBOX)
        assertEquals(listOf("onSetupCompleted" to null), ask<SetupListener> { other.setup(it) })
        assertEquals("owner@example.com", plugin.session!!.login)
        // After close, the call below is expected to reach nobody: twenty fixed steps and the
        // listener still hears nothing.
        weldaRia.close()
        val heard = heard()
        weldaRia.getUserSession(listener(heard))
        repeat(20) { system.step() }
        assertEquals(emptyList<Any>(), heard)
    }

    /**
     * Requires exactly one onSetupCompleted, which carries no argument.
     */
    private fun setup() = assertEquals(listOf("onSetupCompleted" to null), ask<SetupListener> { weldaRia.setup(it) })

    /**
     * Fails the test unless exactly one onPurchaseApproved is heard, and returns its one receipt
     * for later steps.
     */
    private fun purchase(amount: Long, reference: String): TransactionReceipt {
        val (name, data) = ask<PurchaseListener> {
            weldaRia.purchase(amount, reference, enableReversal = false, finishTimeOut = 30, listener = it)
        }.single()
        assertEquals("$data", "onPurchaseApproved", name)
        return (data as TransactionData).transactionReceipts!!.single()
    }

    /**
     * id becomes the reconciliation's uuid; adminPin is null where the plugin has none set.
     */
    private fun reconcile(id: UUID, adminPin: String?): ReconciliationReceipt {
        val (name, data) = ask<ReconcileListener> {
            weldaRia.reconcile(id, adminPin = adminPin, finishTimeOut = 30, listener = it)
        }.single()
        assertEquals("$data", "onReconcileFinished", name)
        return data as ReconciliationReceipt
    }

    // A purchase that the plugin holds until a card, a cancel or a dismiss; returns what its listener hears.
    private fun purchaseWaitingForCard(id: UUID): List<Pair<String, Any?>> {
        // The plugin holds the purchase until a card, cancel or dismiss; the flag is never reset
        // later in the test.
        plugin.waitForCard = true
        val heard = heard()
        // Called directly rather than through ask, because ask waits for the listener, which here
        // only hears after the cancel or dismiss.
        weldaRia.purchase(1500, "order-1", enableReversal = false, finishTimeOut = 30, requestId = id, listener = listener(heard))
        // Returns once the plugin reports the purchase running, so the next call finds it in
        // progress.
        system.runUntil { plugin.purchaseInProgress }
        return heard
    }

    // What a listener heard: each call's method name and its argument (null for none). Some answer off the main thread.
    private fun heard(): MutableList<Pair<String, Any?>> = CopyOnWriteArrayList()

    /**
     * A dynamic Proxy for interface L. toString, hashCode and equals answer locally and are not
     * recorded; every other method records its name and its only argument (null when it has none
     * or more than one) and returns null, which suits the listeners' Unit methods.
     */
    private inline fun <reified L : Any> listener(heard: MutableList<Pair<String, Any?>>): L =
        Proxy.newProxyInstance(L::class.java.classLoader, arrayOf(L::class.java)) { proxy, method, args ->
            when (method.name) {
                "toString" -> "listener"
                "hashCode" -> 0
                "equals" -> proxy === args!![0]
                else -> null.also { heard += method.name to args?.singleOrNull() }
            }
        } as L

    // Makes the call with a listener, plays Android until it hears and a little longer (a second answer shows too).
    private inline fun <reified L : Any> ask(call: (L) -> Unit): List<Pair<String, Any?>> {
        val heard = heard()
        call(listener(heard))
        system.runUntil { heard.isNotEmpty() }
        // Three fixed extra steps catch a second callback such as onCancelWithReverse after
        // onCancel; an answer that takes longer is not in the list.
        repeat(3) { system.step() }
        return heard
    }

    private companion object {
        /**
         * The one pair installPlugin registers and every default setup logs in with.
         */
        const val EMAIL = "merchant@example.com"
        const val TID = "T1001"
    }
}
