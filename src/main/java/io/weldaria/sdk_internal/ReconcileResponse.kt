package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.ReconcileListener

/**
 * Handles one reconcile service response bundle.
 *
 * Delegates to [handleReconcileResponse].
 *
 * @param bundle Service response bundle to decode.
 * @param onNotAuthenticated Recovery callback for a not-authenticated response.
 * @param onInstallRequired Recovery callback for a response that requires installation.
 * @param reconcileListener Listener to message with success or failure.
 */
internal suspend fun reconcileResponse(
        bundle: Bundle,
        onNotAuthenticated: suspend () -> Unit,
        onInstallRequired: suspend () -> Unit,
        reconcileListener: ReconcileListener
) {
    // Both callbacks have the same suspend () -> Unit type and are passed by position. Swapping
    // them still compiles, so keep this order matching handleReconcileResponse.
    bundle.handleReconcileResponse(onNotAuthenticated, onInstallRequired, reconcileListener)
}
