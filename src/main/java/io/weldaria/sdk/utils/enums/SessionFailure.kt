/*
 * Used by both SessionListener and CheckSessionListener in onSessionFailed, with the same four
 * shapes as ReversalFailure.
 */
package io.weldaria.sdk.utils.enums

sealed class SessionFailure {
    data object GeneralFailure : SessionFailure()

    data class FailureMessage(val message: String) : SessionFailure()

    data class InvalidStatus(val healthCheckErrors: List<StatusCheckError>) : SessionFailure()

    data class AuthenticationFailed(val failure: String) : SessionFailure()
}
