package io.weldaria.sdk_internal

import ac.c1_2
import ac.g_2

import io.weldaria.sdk.utils.listeners.GetReconcileListener

/**
 * Fails the by-UUID reconciliation lookup outright; no install or login is attempted.
 */
@JvmSynthetic
internal suspend fun getReconciliationByUuidOnUnsupportedVersion(
    listener: GetReconcileListener
) {
    // Report the failure on the main dispatcher
    g_2.g(c1_2.c()) {
        getReconciliationByUuidUnsupportedVersion(listener)
    }
}
