package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.PurchaseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports that the local SDK cannot support purchase on the main thread.
 *
 * Switches to the main dispatcher before delivering InvalidStatus with unsupported version.
 *
 * @param listener Listener to message with the unsupported-version purchase failure.
 */
internal suspend fun purchaseOnUnsupportedVersion(listener: PurchaseListener) {
    // withContext suspends the caller until the listener returns, so the failure is delivered
    // before this function completes.
    withContext(Dispatchers.Main) {
        notifyPurchaseUnsupportedVersion(listener)
    }
}
