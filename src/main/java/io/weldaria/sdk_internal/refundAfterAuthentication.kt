/*
 * Runs a refund only after a login attempt on this WeldaRiaLogicBase. A successful login forwards
 * every refund argument unchanged to refundAuthenticated. An invalid status goes to
 * refundStatusFailure, and a login error goes to refundAuthenticationFailure, and both report to
 * the same listener.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.RefundListener
import java.util.UUID

/**
 * enableUiDismiss is used twice, for the login call and for refundAuthenticated, so one flag
 * controls both steps.
 */
internal suspend fun WeldaRiaLogicBase.refundAfterAuthentication(
    enableUiDismiss: Boolean,
    requestId: UUID?,
    amount: Long,
    customerReferenceNumber: String?,
    transactionUuid: String?,
    enableReceiptUi: Boolean,
    enableReversal: Boolean,
    enableEditableRefundAmountUi: Boolean,
    finishTimeOut: Long,
    adminPin: String?,
    listener: RefundListener
) {
    // the login timeout is left at its default
    login(enableUiDismiss = enableUiDismiss, onSuccess = {
        refundAuthenticated(
            requestId = requestId,
            amount = amount,
            customerReferenceNumber = customerReferenceNumber,
            transactionUuid = transactionUuid,
            enableReceiptUi = enableReceiptUi,
            enableUiDismiss = enableUiDismiss,
            enableEditableRefundAmountUi = enableEditableRefundAmountUi,
            enableReversal = enableReversal,
            finishTimeOut = finishTimeOut,
            listener = listener,
            adminPin = adminPin
        )
    }, onInvalidStatus = {
        refundStatusFailure(listener, it)
    }, onError = {
        refundAuthenticationFailure(listener, it)
    })
}
