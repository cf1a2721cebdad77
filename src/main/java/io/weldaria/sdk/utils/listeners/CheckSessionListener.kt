/*
 * Answers a session check: free, busy with a message, the logged-in SessionInfo, or a
 * SessionFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.data.models.SessionInfo
import io.weldaria.sdk.utils.enums.SessionFailure

interface CheckSessionListener {
    fun onSessionFree()

    fun onSessionBusy(message: String)

    fun getSessionInfo(sessionInfo: SessionInfo)

    fun onSessionFailed(sessionFailure: SessionFailure)
}
