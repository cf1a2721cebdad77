/*
 * Handles a reconcile request when the session is not authenticated: it runs login first and, only
 * when login succeeds, starts reconcile with the caller's original arguments.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.listeners.ReconcileListener
import java.util.UUID

internal suspend fun WeldaRiaLogicBase.reconcileOnNotAuthenticated(
    enableUiDismiss: Boolean,
    reconcileId: UUID,
    enableReceiptUi: Boolean,
    adminPin: String?,
    finishTimeOut: Long,
    listener: ReconcileListener
) {
    // Login failures never reach reconcile: an invalid status passes its check list to
    // InvalidStatus, and an error message becomes AuthenticationFailed, both on the same listener.
    login(
        enableUiDismiss = enableUiDismiss,
        onSuccess = {
            reconcile(
                reconcileId,
                enableReceiptUi,
                enableUiDismiss,
                adminPin,
                finishTimeOut,
                listener
            )
        },
        onInvalidStatus = { checks ->
            listener.onReconcileFailed(ReconcileFailure.InvalidStatus(checks))
        },
        onError = { message ->
            listener.onReconcileFailed(ReconcileFailure.AuthenticationFailed(message))
        }
    )
}
