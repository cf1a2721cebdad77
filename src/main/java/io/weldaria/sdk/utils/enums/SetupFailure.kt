/*
 * Passed to SetupListener.onSetupFailed. NotInstalled and GeneralFailure carry nothing, and
 * InvalidStatus lists health-check errors.
 */
package io.weldaria.sdk.utils.enums

sealed class SetupFailure {
    data object GeneralFailure : SetupFailure()

    data object NotInstalled : SetupFailure()

    data class InvalidStatus(val healthCheckErrors: List<StatusCheckError>) : SetupFailure()

    data class AuthenticationFailed(val failure: String) : SetupFailure()
}
