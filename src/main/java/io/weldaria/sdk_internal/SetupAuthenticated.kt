/*
 * Runs login and maps its outcomes onto setup listener calls. Success, or an error message
 * containing "Already", completes setup. Status errors and any other error message fail setup with
 * the matching SetupFailure.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.SetupListener

suspend fun WeldaRiaLogicBase.setupAuthenticated(
    enableUiDismiss: Boolean,
    setupListener: SetupListener
) {
    val success: suspend () -> Unit = { setupListener.onSetupCompleted() }
    val failure: suspend (List<StatusCheckError>) -> Unit = { errors ->
        setupListener.onSetupFailed(SetupFailure.InvalidStatus(errors))
    }
    // The match is a case-sensitive substring check, so any message with "Already" anywhere in it
    // completes setup.
    val authFailed: suspend (String) -> Unit = { message ->
        // An "Already" authenticated reply counts as a completed setup
        if (message.contains("Already")) {
            setupListener.onSetupCompleted()
        } else {
            setupListener.onSetupFailed(SetupFailure.AuthenticationFailed(message))
        }
    }
    // The first login parameter keeps its default value
    login(
        enableUiDismiss = enableUiDismiss,
        onSuccess = success,
        onInvalidStatus = failure,
        onError = authFailed
    )
}
