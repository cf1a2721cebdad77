package io.weldaria.sdk.utils.enums

/**
 * How the plugin logs the user in. Exactly one of these is sent with each login request.
 */
sealed class AuthenticationData {
    data class Jwt(val jwt: String) : AuthenticationData()

    data class Email(val email: String, val tid: String) : AuthenticationData()

    data class Mobile(val mobile: String, val tid: String) : AuthenticationData()

    // The user enters the credentials in the plugin's own UI.
    data object UserEnter : AuthenticationData()

    data object DeviceLinking : AuthenticationData()
}
