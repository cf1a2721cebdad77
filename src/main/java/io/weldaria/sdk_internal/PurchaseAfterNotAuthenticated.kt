package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.PurchaseListener
import java.util.UUID

/**
 * Starts the login-and-purchase flow.
 *
 * Logs in with the default login timeout; runs [PurchaseNotAuthenticatedRetryAction] after a successful login, [PurchaseNotAuthenticatedStatusFailureAction] on status check errors and [PurchaseNotAuthenticatedAuthFailureAction] on authentication failure.
 *
 * @param enableUiDismiss Forwarded to login and to the purchase step.
 * @param requestId Caller request identifier forwarded to the purchase step.
 * @param amount Purchase total forwarded unchanged to the purchase step.
 * @param customerReferenceNumber Optional merchant reference forwarded unchanged to the purchase step.
 * @param enableReceiptUi Receipt UI display request forwarded to the purchase step.
 * @param enableReversal Reversal policy forwarded to the purchase step.
 * @param finishTimeOut Finish timeout forwarded to the purchase step.
 * @param purchaseListener Listener to message with the purchase result or the login failure.
 */
internal suspend fun WeldaRiaLogicBase.purchaseOnNotAuthenticated(
        enableUiDismiss: Boolean,
        requestId: UUID?,
        amount: Long,
        customerReferenceNumber: String?,
        enableReceiptUi: Boolean,
        enableReversal: Boolean,
        finishTimeOut: Long,
        purchaseListener: PurchaseListener
) {
    // Purchase starts only from onSuccess, so a failed login reports to the listener without
    // reaching the retry. Arguments to PurchaseNotAuthenticatedRetryAction are positional after
    // the base, and enableUiDismiss sits sixth, after enableReversal, unlike this function's order. The Booleans
    // there compile in any order, so keep that sequence exact.
    login(
            enableUiDismiss = enableUiDismiss,
            onSuccess = {
                PurchaseNotAuthenticatedRetryAction(this, requestId,
                        amount,
                        customerReferenceNumber,
                        enableReceiptUi,
                        enableReversal,
                        enableUiDismiss,
                        finishTimeOut,
                        purchaseListener)()
            },
            onInvalidStatus = { PurchaseNotAuthenticatedStatusFailureAction(purchaseListener)(it) }, onError = { PurchaseNotAuthenticatedAuthFailureAction(purchaseListener)(it) }
    )
}
