/*
 * Gates logout on install() returning true.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.listeners.LogoutListener

internal suspend fun WeldaRiaLogicBase.logoutOnInstallRequired(
    enableUiDismiss: Boolean,
    listener: LogoutListener
) {
    if (install()) {
        logout(enableUiDismiss, listener)
    } else {
        // When install() returns false, logout is never attempted, and the listener gets
        // NotInstalled instead.
        listener.onLogoutFailed(LogoutFailure.NotInstalled)
    }
}
