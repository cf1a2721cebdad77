package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.enums.StatusCheckError

internal suspend fun loginResponse(
    bundle: Bundle,
    onSuccessLoginReturnUuid: suspend (loginSession: String, terminalId: String) -> Unit,
    onInvalidStatus: suspend (List<StatusCheckError>) -> Unit,
    onError: suspend (String) -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
) {
    // Callbacks pass straight to handleLoginResponse. onSuccessLoginReturnUuid takes the login
    // session first, then the terminal id; both are Strings, so order matters.
    bundle.handleLoginResponse(
        onSuccess = onSuccessLoginReturnUuid,
        onInvalidStatus = onInvalidStatus,
        onError = onError,
        onPluginUpdateRequired = onPluginUpdateRequired
    )
}
