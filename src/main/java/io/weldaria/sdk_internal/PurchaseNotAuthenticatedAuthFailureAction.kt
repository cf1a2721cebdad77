package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.listeners.PurchaseListener

/** Reports an authentication failure in the not-authenticated flow as a purchase failure. */
internal class PurchaseNotAuthenticatedAuthFailureAction(
    private val listener: PurchaseListener,
) {
    suspend operator fun invoke(message: String) {
        // The message is forwarded unchanged, on the caller's dispatcher, not the main thread.
        listener.onPurchaseFailed(PurchaseFailure.AuthenticationFailed(message))
    }
}
