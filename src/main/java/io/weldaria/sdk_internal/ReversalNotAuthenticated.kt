package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.ReversalListener

/**
 * Reversal when the user is not yet authenticated: performs login first and hands the reversal
 * over to the login callbacks.
 */
suspend fun WeldaRiaLogicBase.reversalNotAuthenticated(
    enableUiDismiss: Boolean,
    transactionUuid: String,
    enableReceiptUi: Boolean,
    finishTimeOut: Long,
    listener: ReversalListener,
) {
    // Only the success callback receives the transaction details, so the reversal can run only
    // after login succeeds.
    val loginSuccess =
        reversalLoginCompleted(this, transactionUuid, enableReceiptUi, enableUiDismiss, finishTimeOut, listener)
    // Status-check and auth failures get separate callbacks, each given just the listener.
    val loginFinish = reversalLoginFailed(listener)
    val loginAuthFailed = reversalLoginAuthFailed(listener)
    // The first login parameter keeps its default value
    login(
        enableUiDismiss = enableUiDismiss,
        onSuccess = loginSuccess,
        onStatusCheckFailed = loginFinish,
        onAuthFailed = loginAuthFailed
    )
}
