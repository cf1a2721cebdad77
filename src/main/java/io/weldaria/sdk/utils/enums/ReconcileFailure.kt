/*
 * Passed to ReconcileListener.onReconcileFailed. GeneralFailure and InvalidAdminPin carry nothing;
 * the other three carry a message, health-check errors or failure text.
 */
package io.weldaria.sdk.utils.enums

sealed class ReconcileFailure {
    data object GeneralFailure : ReconcileFailure()

    data object InvalidAdminPin : ReconcileFailure()

    data class FailureMessage(val message: String) : ReconcileFailure()

    data class InvalidStatus(val healthCheckErrors: List<StatusCheckError>) : ReconcileFailure()

    data class AuthenticationFailed(val failure: String) : ReconcileFailure()
}
