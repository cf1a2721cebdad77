/*
 * Hands the bundle, listener and onSuccess to handleLogoutResponse by name, so its parameter order
 * need not match this one.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.LogoutListener

internal suspend fun logoutResponse(
    onSuccess: () -> Unit,
    bundle: Bundle,
    listener: LogoutListener
) {
    handleLogoutResponse(
        bundle = bundle,
        listener = listener,
        onSuccess = onSuccess
    )
}
