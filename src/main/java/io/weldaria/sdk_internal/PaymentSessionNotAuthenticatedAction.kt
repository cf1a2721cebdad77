package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.SessionListener
import java.util.UUID

/**
 * Handles the not-authenticated path during payment session.
 *
 * Logs in and, once logged in, continues the payment session via
 * [retryPaymentSession]. Status check and authentication
 * failures are handed to [reportInvalidStatus] and [reportAuthenticationFailed].
 */
internal class PaymentSessionNotAuthenticatedAction(
    private val base: WeldaRiaLogicBase,
    private val enableUiDismiss: Boolean,
    private val sessionId: String,
    private val requestId: UUID?,
    private val finishTimeOut: Long,
    private val enableReceiptUi: Boolean,
    private val enableReversal: Boolean,
    private val listener: SessionListener,
) {
    suspend operator fun invoke() {
        // Arguments are positional and the order differs from this class's constructor:
        // enableUiDismiss comes after enableReversal. Several Booleans sit side by side, so a swap
        // would still compile.
        val onLoggedIn = suspend { base.retryPaymentSession(
            sessionId,
            requestId,
            finishTimeOut,
            enableReceiptUi,
            enableReversal,
            enableUiDismiss,
            listener,
        ) }
        // All three continuations are built before login starts, so each is ready whichever path
        // login takes.
        val onStatusFailed: suspend (List<StatusCheckError>) -> Unit = { reportInvalidStatus(it, listener) }
        val onAuthFailed: suspend (String) -> Unit = { reportAuthenticationFailed(it, listener) }

        // The first login parameter keeps its default value.
        base.login(
            enableUiDismiss = enableUiDismiss,
            onSuccess = onLoggedIn,
            onInvalidStatus = onStatusFailed,
            onError = onAuthFailed,
        )
    }
}
