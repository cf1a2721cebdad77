/*
 * Passes a reconciliation bundle to the shared response handler, along with the recovery actions
 * for the not-authenticated and install-required cases.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.GetReconcileListener

suspend fun reconciliationByUuidResponse(

    reconcileData: Bundle,
    listener: GetReconcileListener,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit

){

    handleGetReconcileResponse(listener, reconcileData, onNotAuthenticated, onInstallRequired)

}
