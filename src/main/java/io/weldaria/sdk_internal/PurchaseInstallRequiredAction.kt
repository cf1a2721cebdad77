/*
 * The class holds every purchase argument so the same purchase can be run again after an install
 * attempt, and the Boolean from install alone chooses between retrying and reporting failure.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.PurchaseListener
import java.util.UUID

/** Installs the app and retries the purchase if successful; otherwise reports NOT_INSTALLED. */
internal class PurchaseInstallRequiredAction(
    private val base: WeldaRiaLogicBase,
    private val requestId: UUID?,
    private val amount: Long,
    private val customerReferenceNumber: String?,
    private val enableReceiptUi: Boolean,
    private val enableReversal: Boolean,
    private val enableUiDismiss: Boolean,
    private val finishTimeOut: Long,
    private val listener: PurchaseListener,
) {
    suspend operator fun invoke() {
        if (base.install()) {
            // The arguments are passed on in the order they were captured, so the retried purchase
            // reuses the caller's request id, amount and listener.
            base.purchase(
                requestId, amount, customerReferenceNumber,
                enableReceiptUi, enableReversal, enableUiDismiss,
                finishTimeOut, listener
            )
        } else {
            // No dispatcher switch happens here, so the listener is called on the coroutine's
            // current context.
            listener.onPurchaseFailed(
                PurchaseFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED))
            )
        }
    }
}
