/*
 * Runs install() and, only when it succeeds, starts the payment session with every argument passed
 * through unchanged; otherwise the listener receives a not-installed status failure.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.SessionListener
import java.util.UUID

internal suspend fun WeldaRiaLogicBase.paymentSessionOnInstallRequired(
    sessionId: String,
    requestId: UUID?,
    finishTimeOut: Long,
    enableReceiptUi: Boolean,
    enableReversal: Boolean,
    enableUiDismiss: Boolean,
    listener: SessionListener
) {
    if (install()) {
        paymentSession(
            sessionId = sessionId,
            requestId = requestId,
            finishTimeOut = finishTimeOut,
            enableReceiptUi = enableReceiptUi,
            enableReversal = enableReversal,
            enableUiDismiss = enableUiDismiss,
            listener = listener
        )
    } else {
        // Wraps the single NOT_INSTALLED error in a list because InvalidStatus takes a list of
        // status-check errors, as reportInvalidStatus does.
        listener.onSessionFailed(SessionFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
    }
}
