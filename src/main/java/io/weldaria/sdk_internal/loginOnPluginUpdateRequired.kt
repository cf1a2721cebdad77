/*
 * Attempts a login only after install() returns true, passing the timeout, dismiss flag and all
 * three callbacks unchanged to login.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.StatusCheckError

internal suspend fun WeldaRiaLogicBase.loginOnPluginUpdateRequired(
    finishTimeOut: Long,
    enableUiDismiss: Boolean,
    onSuccess: suspend () -> Unit,
    onInvalidStatus: suspend (List<StatusCheckError>) -> Unit,
    onError: suspend (String) -> Unit,

    ) {

    if (install()) {
        login(
            finishTimeOut = finishTimeOut,
            enableUiDismiss = enableUiDismiss,
            onSuccess = onSuccess,
            onInvalidStatus = onInvalidStatus,
            onError = onError
        )
    } else {
        // No login is attempted here; the caller learns of the failure only through
        // onInvalidStatus with NOT_INSTALLED.
        onInvalidStatus(listOf(StatusCheckError.NOT_INSTALLED))
    }
}
