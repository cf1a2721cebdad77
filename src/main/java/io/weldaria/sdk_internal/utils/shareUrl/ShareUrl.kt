package io.weldaria.sdk_internal.utils.shareUrl

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.os.Handler
import android.os.Looper
import io.weldaria.sdk.utils.listeners.ShareUrlServiceListener

/**
 * The NDEF file ShareUrlService presents: NLEN followed by one URI record. Null while nothing is
 * shared, and then the service answers every command with an error.
 */
@Volatile
internal var sharedNdefFile: ByteArray? = null

private var shareListener: ShareUrlServiceListener? = null
private var pendingStop: Runnable? = null
private val handler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Shares url over NFC until stopShareUrlService is called or, when delay is not null, for delay ms.
 * Without NFC host card emulation the listener receives onFailed and nothing starts.
 */
fun startShareUrlService(context: Context, url: String, delay: Long?, listener: ShareUrlServiceListener) {
    if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
        listener.onFailed("NFC host card emulation is not available on this device")
        return
    }
    pendingStop?.let { handler.removeCallbacks(it) }
    pendingStop = null
    // createUri writes the URI prefix code (0x04 for "https://") and the rest of the URL.
    val message = NdefMessage(NdefRecord.createUri(url)).toByteArray()
    sharedNdefFile = byteArrayOf((message.size shr 8).toByte(), message.size.toByte()) + message
    shareListener = listener
    setServiceEnabled(context, true)
    listener.onStarted()
    if (delay != null) {
        val appContext = context.applicationContext
        pendingStop = Runnable { stopShareUrlService(appContext) }.also { handler.postDelayed(it, delay) }
    }
}

/**
 * Stops sharing; the listener of the last start receives onStopped once.
 */
fun stopShareUrlService(context: Context) {
    pendingStop?.let { handler.removeCallbacks(it) }
    pendingStop = null
    sharedNdefFile = null
    setServiceEnabled(context, false)
    val listener = shareListener
    shareListener = null
    listener?.onStopped()
}

// While disabled the service does not claim the NDEF AID, so other apps' tags are not disturbed.
private fun setServiceEnabled(context: Context, enabled: Boolean) {
    context.packageManager.setComponentEnabledSetting(
        ComponentName(context, ShareUrlService::class.java),
        if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP
    )
}
