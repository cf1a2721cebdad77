/*
 * Forwards a list of status-check errors to the listener as one InvalidStatus failure, passing the
 * list unchanged.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.SessionListener

internal suspend fun reportInvalidStatus(
    statuses: List<StatusCheckError>,
    listener: SessionListener
) {
    listener.onSessionFailed(SessionFailure.InvalidStatus(statuses))
}
