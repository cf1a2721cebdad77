package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.ReconcileListener
import java.util.UUID

/**
 * Starts reconcile immediately after login.
 *
 * Delegates to [reconcile]; this wrapper adds no branching.
 *
 * @param reconcileId Caller request identifier forwarded to reconcile.
 * @param enableReceiptUi Receipt UI display request forwarded to reconcile.
 * @param enableUiDismiss Forwarded to reconcile.
 * @param adminPin Administrator PIN forwarded to reconcile.
 * @param finishTimeOut Finish timeout forwarded to reconcile.
 * @param reconcileListener Listener to message with the reconcile result.
 */
internal suspend fun WeldaRiaLogicBase.reconcileAfterLogin(
        reconcileId: UUID,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        adminPin: String?,
        finishTimeOut: Long,
        reconcileListener: ReconcileListener
) = reconcile(reconcileId, enableReceiptUi, enableUiDismiss, adminPin, finishTimeOut, reconcileListener)
