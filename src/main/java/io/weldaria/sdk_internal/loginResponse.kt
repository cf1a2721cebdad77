package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.enums.StatusCheckError

internal suspend fun loginResponse(
    bundle: Bundle,
    onSuccessLoginReturnUuid: suspend (operationId: String, sessionId: String) -> Unit,
    onInvalidStatus: suspend (List<StatusCheckError>) -> Unit,
    onError: suspend (String) -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
) {
    // Callbacks pass straight to handleLoginResponse. onSuccessLoginReturnUuid takes operationId
    // first, then sessionId; both are Strings, so order matters.
    bundle.handleLoginResponse(
        onSuccess = onSuccessLoginReturnUuid,
        onInvalidStatus = onInvalidStatus,
        onError = onError,
        onPluginUpdateRequired = onPluginUpdateRequired
    )
}
