package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.SessionListener
import java.util.UUID

/**
 * Unlike paymentSessionOnInstallRequired, this skips the install() check and hands the same arguments
 * straight to paymentSession.
 */
internal suspend fun WeldaRiaLogicBase.retryPaymentSession(
    sessionId: String,
    requestId: UUID?,
    finishTimeOut: Long,
    enableReceiptUi: Boolean,
    enableReversal: Boolean,
    enableUiDismiss: Boolean,
    listener: SessionListener
) {
    paymentSession(
        sessionId = sessionId,
        requestId = requestId,
        finishTimeOut = finishTimeOut,
        enableReceiptUi = enableReceiptUi,
        enableReversal = enableReversal,
        enableUiDismiss = enableUiDismiss,
        listener = listener
    )
}
