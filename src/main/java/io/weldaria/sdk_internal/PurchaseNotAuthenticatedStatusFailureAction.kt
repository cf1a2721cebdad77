package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.PurchaseListener

/** Reports failed status checks in the not-authenticated flow as a purchase failure. */
internal class PurchaseNotAuthenticatedStatusFailureAction(
    private val listener: PurchaseListener,
) {
    suspend operator fun invoke(errors: List<StatusCheckError>) {
        // The errors list is passed through as given, even when empty, on the caller's dispatcher.
        listener.onPurchaseFailed(PurchaseFailure.InvalidStatus(errors))
    }
}
