/*
 * Turns an authentication failure message into an AuthenticationFailed session failure for the
 * listener.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.listeners.SessionListener

internal suspend fun reportAuthenticationFailed(message: String, listener: SessionListener) {
    listener.onSessionFailed(SessionFailure.AuthenticationFailed(message))
}
