/*
 * Stores the purchase arguments and, when invoked, forwards them unchanged to the base purchase
 * call. It does no login of its own, so it must only be invoked once login has succeeded.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.PurchaseListener
import java.util.UUID

/**
 * Handles the not-authenticated flow.
 * After login succeeds, retries the purchase.
 */
internal class PurchaseNotAuthenticatedRetryAction(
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
        // Any return value of purchase is discarded, so results reach the caller only through the
        // listener.
        base.purchase(
            requestId, amount, customerReferenceNumber,
            enableReceiptUi, enableReversal, enableUiDismiss,
            finishTimeOut, listener
        )
    }
}
