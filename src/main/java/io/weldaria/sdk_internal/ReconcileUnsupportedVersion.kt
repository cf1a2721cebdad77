/*
 * Reports a reconcile as failed because the SDK version is unsupported, without attempting any
 * reconcile work.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReconcileListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reconcileOnUnsupportedVersion(
    listener: ReconcileListener
) {
    // The callback is switched onto the main dispatcher, so listener code runs on the main thread
    // whatever context the caller uses.
    withContext(Dispatchers.Main) {
        listener.onReconcileFailed(
            ReconcileFailure.InvalidStatus(
                listOf(
                    StatusCheckError.UNSUPPORTED_SDK_VERSION
                )
            )
        )
    }
}
