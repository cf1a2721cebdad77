/*
 * Passed to the onFailure of each Get listener. notifyReconciliationListUnsupportedVersion, for
 * one, sends InvalidStatus listing UNSUPPORTED_SDK_VERSION.
 */
package io.weldaria.sdk.utils.enums

sealed class GetDataFailure {
    data object GeneralFailure : GetDataFailure()

    data class FailureMessage(val message: String) : GetDataFailure()

    data class InvalidStatus(val healthCheckErrors: List<StatusCheckError>) : GetDataFailure()

    data class AuthenticationFailed(val failure: String) : GetDataFailure()
}
