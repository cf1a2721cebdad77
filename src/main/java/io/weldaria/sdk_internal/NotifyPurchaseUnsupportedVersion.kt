package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.PurchaseListener

/**
 * Reports that the local SDK cannot support purchase.
 *
 * Delivers InvalidStatus with unsupported version from the current thread.
 *
 * @param listener Listener to message with the unsupported-version purchase failure.
 */
internal fun notifyPurchaseUnsupportedVersion(listener: PurchaseListener) {
    // This runs on the caller's thread. The failure carries a one-element error list holding only
    // UNSUPPORTED_SDK_VERSION.
    listener.onPurchaseFailed(
            PurchaseFailure.InvalidStatus(
                    listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)
            )
    )
}
