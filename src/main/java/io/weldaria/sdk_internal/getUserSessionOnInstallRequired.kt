/*
 * Runs the user-session check through getUserSession only when install() returns true; otherwise
 * fails the listener with a single NOT_INSTALLED status.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.CheckSessionListener

internal suspend fun WeldaRiaLogicBase.getUserSessionOnInstallRequired(listener: CheckSessionListener) {
    if (install()) getUserSession(listener)
    else listener.onSessionFailed(
        SessionFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED))
    )
}
