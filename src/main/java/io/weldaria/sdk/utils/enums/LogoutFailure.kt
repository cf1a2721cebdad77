/*
 * Passed to LogoutListener.onLogoutFailed; none of its three cases carries data.
 */
package io.weldaria.sdk.utils.enums

sealed class LogoutFailure {
    data object AlreadyLoggedOut : LogoutFailure()

    data object GeneralFailure : LogoutFailure()

    data object NotInstalled : LogoutFailure()
}
