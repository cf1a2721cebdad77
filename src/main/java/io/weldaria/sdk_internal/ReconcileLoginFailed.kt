package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReconcileListener

/**
 * Reports status check errors from login as a reconcile failure.
 *
 * Delivers InvalidStatus with [statusCheckResult] from the current thread.
 *
 * @param reconcileListener Listener to message with the reconcile failure.
 * @param statusCheckResult Login status errors that caused reconcile failure.
 */
internal fun reconcileLoginFailed(
        reconcileListener: ReconcileListener,
        statusCheckResult: List<StatusCheckError>
) {
    // The error list is passed through unchanged, with no filtering or default. An empty list
    // still produces an InvalidStatus failure.
    reconcileListener.onReconcileFailed(ReconcileFailure.InvalidStatus(statusCheckResult))
}
