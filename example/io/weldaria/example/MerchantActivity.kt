/*
 * Drives one checkout from start to end. onCreate builds the client for an email login against the
 * sandbox and calls setup. Setup's success callback starts purchase, and an approved purchase
 * renders its first receipt to a bitmap. Every success and failure path ends in the private
 * finish(String), which prints the outcome, closes the client and sets done.
 */
package io.weldaria.example

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import io.weldaria.sdk.Environments
import io.weldaria.sdk.WeldaRia
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.TransactionData
import io.weldaria.sdk.utils.listeners.PurchaseListener
import io.weldaria.sdk.utils.listeners.SetupListener
import io.weldaria.sdk.utils.toImage

/**
 * A merchant app's checkout: sets the SDK up, charges the amount it is started with and renders the receipt,
 * printing each result. [done] and [receipt] tell whoever started it how it went.
 */
class MerchantActivity : Activity() {
    /**
     * Set only in finish(String), after receipt has been assigned when one was rendered, so a
     * poller may read receipt once this is true.
     */
    var done = false
        private set
    var receipt: Bitmap? = null
        private set
    private lateinit var weldaRia: WeldaRia

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extra the amount is 0, and it is passed on unchanged.
        val amount = intent.getLongExtra(EXTRA_AMOUNT, 0)
        weldaRia = WeldaRia.Builder()
            .context(applicationContext)
            .authenticationData(AuthenticationData.Email("merchant@example.com", "T1001"))
            .environment(Environments.SANDBOX)
            .build()
        weldaRia.setup(object : SetupListener {
            override fun onSetupCompleted() {
                println("setup: completed")
                // Charging starts only here, so no purchase runs unless setup has reported
                // success.
                purchase(amount)
            }

            override fun onSetupFailed(setupFailure: SetupFailure) = finish("setup: failed $setupFailure")
        })
    }

    private fun purchase(amount: Long) {
        println("purchase: charging $amount")
        weldaRia.purchase(amount, "order-1", enableReversal = false, finishTimeOut = 30, listener = object : PurchaseListener {
            override fun onPurchaseApproved(transactionData: TransactionData) {
                // A null receipt list and an empty one both end here, with no bitmap.
                val charged = transactionData.transactionReceipts?.firstOrNull()
                    ?: return finish("purchase: approved without a receipt")
                println("purchase: approved ${charged.amount_authorized.value} ${charged.currency.english}, " +
                        "uuid ${charged.uuid}, terminal ${charged.tid}")
                // Receipt 384 px wide, font level 1.
                charged.toImage(this@MerchantActivity, 384, 1) { bitmap ->
                    receipt = bitmap
                    // receipt is assigned just before this, so it is already set when done turns
                    // true; a null bitmap leaves it null.
                    finish("receipt: " + if (bitmap == null) "not rendered" else "${bitmap.width} x ${bitmap.height} px")
                }
            }

            override fun onPurchaseFailed(purchaseFailure: PurchaseFailure) = finish("purchase: failed $purchaseFailure")
        })
    }

    private fun finish(result: String) {
        println(result)
        weldaRia.close()
        done = true
        // The no-argument call resolves to Activity.finish, not back to this overload.
        finish()
    }

    companion object {
        const val EXTRA_AMOUNT = "amount"
    }
}
