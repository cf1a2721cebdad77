package io.weldaria.sdk

import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.TransactionData
import io.weldaria.sdk.utils.listeners.PurchaseListener
import io.weldaria.sdk.utils.listeners.SetupListener
import io.weldaria.stubs.AndroidSystem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** setup, then a purchase of 1500, through WeldaRia, the plugin stand-in and the Android system driver. */
@RunWith(RobolectricTestRunner::class)
class PluginSmokeTest {

    @Test
    fun setupThenPurchase() {
        val system = AndroidSystem()
        system.plugin.credentials["merchant@example.com"] = "T1001"
        system.installPlugin()
        val weldaRia = WeldaRia.Builder()
            .context(system.app)
            .authenticationData(AuthenticationData.Email("merchant@example.com", "T1001"))
            .environment(Environments.SANDBOX)
            .build()

        val results = mutableListOf<Any>()
        weldaRia.setup(object : SetupListener {
            override fun onSetupCompleted() { results += "setup completed" }
            override fun onSetupFailed(setupFailure: SetupFailure) { results += setupFailure }
        })
        system.runUntil { results.isNotEmpty() }
        assertEquals(listOf<Any>("setup completed"), results)

        results.clear()
        weldaRia.purchase(1500, "order-1", enableReversal = false, finishTimeOut = 30, listener = object : PurchaseListener {
            override fun onPurchaseApproved(transactionData: TransactionData) { results += transactionData }
            override fun onPurchaseFailed(purchaseFailure: PurchaseFailure) { results += purchaseFailure }
        })
        system.runUntil { results.isNotEmpty() }
        val approved = results.single() as? TransactionData ?: throw AssertionError("not approved: $results")
        val receipt = approved.transactionReceipts!!.single()
        assertEquals("1500", receipt.amount_authorized.value)
        assertEquals("T1001", receipt.tid)
        weldaRia.close()
    }
}
