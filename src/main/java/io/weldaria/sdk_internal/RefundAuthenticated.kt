/*
 * Continues a refund when authentication is already in place by passing every argument unchanged
 * to refund on the same logic instance.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.RefundListener
import java.util.UUID

internal suspend fun WeldaRiaLogicBase.refundAuthenticated(
    requestId: UUID?,
    amount: Long,
    transactionUuid: String?,
    customerReferenceNumber: String?,
    enableReceiptUi: Boolean,
    enableUiDismiss: Boolean,
    enableEditableRefundAmountUi: Boolean,
    enableReversal: Boolean,
    finishTimeOut: Long,
    adminPin: String?,
    listener: RefundListener
) {
    // No login or install step runs here, and the listener is handed on to refund, so this call
    // reports a result only through refund.
    this.refund(
        requestId,
        amount, transactionUuid,
        customerReferenceNumber,
        enableReceiptUi,
        enableUiDismiss,
        enableEditableRefundAmountUi,
        enableReversal,
        finishTimeOut,
        adminPin,
        listener
    )
}
