/*
 * Fails a logout immediately with GeneralFailure.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.listeners.LogoutListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun logoutOnUnsupportedVersion(listener: LogoutListener) {
    // Delivers the callback on the main dispatcher, whatever context the caller runs in.
    withContext(Dispatchers.Main) {
        listener.onLogoutFailed(LogoutFailure.GeneralFailure)
    }
}
