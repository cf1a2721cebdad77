package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.listeners.ReconcileListener

/**
 * Reports a login authentication failure as a reconcile failure.
 *
 * Delivers AuthenticationFailed with [message] from the current thread.
 *
 * @param reconcileListener Listener to message with the reconcile failure.
 * @param message Error text to include in the reconcile failure.
 */
internal fun reconcileAuthFailed(reconcileListener: ReconcileListener, message: String) {
    // The message is passed through without trimming or a default, so the listener sees exactly
    // what the caller supplied.
    reconcileListener.onReconcileFailed(ReconcileFailure.AuthenticationFailed(message))
}
