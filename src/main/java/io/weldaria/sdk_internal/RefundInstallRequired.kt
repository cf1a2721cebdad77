/*
 * Handles a refund that needs an install step: it tries install and, if that succeeds, retries the
 * refund with the same arguments; otherwise it fails the refund.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.RefundListener
import java.util.UUID

internal suspend fun WeldaRiaLogicBase.refundOnInstallRequired(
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
    // install() reports success as a Boolean; the refund is retried only after a true result, and
    // only once from here.
    if (install()) {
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
    } else {
        // A false result is reported as InvalidStatus with the single check NOT_INSTALLED, and
        // refund is never called.
        listener.onRefundFailed(RefundFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED))
        )
    }
}
