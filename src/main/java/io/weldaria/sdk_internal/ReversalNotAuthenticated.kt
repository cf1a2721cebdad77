package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReversalListener

/**
 * Reversal when the user is not yet authenticated: performs login first and hands the reversal
 * over to the login callbacks.
 */
suspend fun WeldaRiaLogicBase.reversalOnNotAuthenticated(
    enableUiDismiss: Boolean,
    transactionUuid: String?,
    enableReceiptUi: Boolean,
    finishTimeOut: Long,
    listener: ReversalListener,
) {
    // Only the success callback receives the transaction details, so the reversal can run only
    // after login succeeds.
    val loginSuccess =
        suspend { reversalAfterAuthentication(transactionUuid, enableReceiptUi, enableUiDismiss, finishTimeOut, listener) }
    // Status-check and auth failures get separate callbacks, each bound to the listener.
    val loginStatusFailed: suspend (List<StatusCheckError>) -> Unit = { reversalStatusFailure(listener, it) }
    val loginAuthFailed: suspend (String) -> Unit = { reversalAuthenticationFailure(listener, it) }
    // The first login parameter keeps its default value
    login(
        enableUiDismiss = enableUiDismiss,
        onSuccess = loginSuccess,
        onInvalidStatus = loginStatusFailed,
        onError = loginAuthFailed
    )
}
