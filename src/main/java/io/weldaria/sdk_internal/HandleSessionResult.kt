/*
 * Hands a session result bundle to the shared response handler, with the install callback serving
 * as its plugin-update-required branch.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.SessionListener

internal suspend fun handleSessionResult(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit,
    listener: SessionListener
) {
    bundle.handleSessionResponse(
        onNotAuthenticated = onNotAuthenticated,
        onPluginUpdateRequired = onInstallRequired,
        listener = listener
    )
}
