package io.weldaria.sdk_internal.hiddenApp

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import io.weldaria.sdk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

@Keep
internal class CommunicationActivity : AppCompatActivity() {

    companion object {
        @JvmField
        internal var callbackAction: (suspend (Bundle) -> Unit)? = null

        var requestId: String? = null
        var ongoingRequest: AtomicBoolean = AtomicBoolean(false)

        fun send(context: Context, bundle: Bundle, callback: suspend (Bundle) -> Unit) {

            // A send while another is in flight is dropped, and its callback is never stored or
            // run.
            if (ongoingRequest.get()) return
            ongoingRequest.set(true)
            bundle.putString("versionName", "2.1.88")
            bundle.putInt("versionCode", 112)

            val intent = Intent(
                context,
                CommunicationActivity::class.java
            )
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            callbackAction = callback
        }
    }

    // Set when this instance delivered the plugin's result, so its onPause cannot take the callback
    // of a request started from that result.
    private var resultDelivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // API 26 gets NOSENSOR and every other level gets LOCKED. This is set before
        // super.onCreate.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_communication)
        // The result launcher must be registered here, before the activity reaches STARTED, or the
        // Activity Result API throws.
        val pluginLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // The flag is cleared for any result, but the callback runs only on RESULT_OK.
                ongoingRequest.set(false)
                if (it.resultCode == RESULT_OK) {
                    // Taken and cleared first, so each request gets exactly one result.
                    resultDelivered = true
                    val callback = callbackAction.also { callbackAction = null }
                    // Not this activity's scope: the callback may wait for an install after it is gone.
                    CoroutineScope(Dispatchers.Main.immediate).launch {
                        requestId = null
                        callback?.invoke(it.data?.extras ?: Bundle())
                    }
                }
                // finish() makes onPause see isFinishing; it invokes the callback with an empty
                // Bundle only when no result took it above (any result other than RESULT_OK).
                finish()
            }

        val sourceParam = intent.extras ?: Bundle()
        val intent = Intent("weldaria.payment.plugin.v1")
        // If "paymentPlugin" is absent, the package is null and the intent stays implicit.
        intent.setPackage(sourceParam.getString("paymentPlugin"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtras(sourceParam)
        requestId = intent.extras?.getString("localTransactionId")?.lowercase()

        // A recreated activity gets the result of its first launch through the restored registry.
        if (savedInstanceState == null) pluginLauncher.launch(intent)
    }

    /**
     * Clears the flag even when no result arrived, so a later send is not blocked.
     */
    override fun onDestroy() {
        ongoingRequest.set(false)
        super.onDestroy()
    }

    override fun onPause() {
        if (isFinishing && !resultDelivered) {  // finishing without a delivered result
            val callback = callbackAction.also { callbackAction = null }
            CoroutineScope(Dispatchers.Main.immediate).launch {
                callback?.invoke(Bundle())
            }
        }
        super.onPause()
    }

}
