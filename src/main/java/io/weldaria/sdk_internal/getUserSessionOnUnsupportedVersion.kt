/*
 * Fails the session listener with a single UNSUPPORTED_SDK_VERSION status.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.CheckSessionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getUserSessionOnUnsupportedVersion(listener: CheckSessionListener) {
    // Switches to Dispatchers.Main so the listener runs on the main thread, whichever dispatcher
    // the caller uses.
    withContext(Dispatchers.Main) {
        listener.onSessionFailed(
            SessionFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION))
        )
    }
}
