/*
 * Passed to ReversalListener.onReversalFailed. GeneralFailure carries nothing; the rest carry a
 * message, health-check errors or failure text.
 */
package io.weldaria.sdk.utils.enums

sealed class ReversalFailure {
    data object GeneralFailure : ReversalFailure()

    data class FailureMessage(val message: String) : ReversalFailure()

    data class InvalidStatus(val healthCheckErrors: List<StatusCheckError>) : ReversalFailure()

    data class AuthenticationFailed(val failure: String) : ReversalFailure()
}
