/*
 * Switches to the main dispatcher and passes the listener to
 * getReconciliationByUuidUnsupportedVersion, so that call runs on the main thread.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.GetReconcileListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@JvmSynthetic
internal suspend fun getReconciliationByUuidOnUnsupportedVersion(
    listener: GetReconcileListener
) {
    // Report the failure on the main dispatcher
    withContext(Dispatchers.Main) {
        getReconciliationByUuidUnsupportedVersion(listener)
    }
}
