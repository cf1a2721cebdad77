package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReconcileListener
import java.util.UUID

/**
 * Runs the post-install reconcile precondition check.
 *
 * Calls [install]; on success runs [reconcile], otherwise reports InvalidStatus with not installed.
 *
 * @param reconcileId Caller request identifier forwarded to reconcile execution.
 * @param enableReceiptUi Receipt UI display request forwarded to reconcile execution.
 * @param enableUiDismiss Forwarded to reconcile execution.
 * @param adminPin Administrator PIN forwarded to reconcile execution.
 * @param finishTimeOut Finish timeout forwarded to reconcile execution.
 * @param reconcileListener Listener to message with the reconcile result.
 */
internal suspend fun WeldaRiaLogicBase.reconcileOnInstallRequired(
        reconcileId: UUID,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        adminPin: String?,
        finishTimeOut: Long,
        reconcileListener: ReconcileListener
) {
    // install() is awaited first. When it returns false, reconcile is never called and the
    // listener gets a single NOT_INSTALLED error instead. enableReceiptUi and enableUiDismiss are
    // both Boolean and passed by position, so swapping them still compiles.
    if (install()) reconcile(reconcileId, enableReceiptUi, enableUiDismiss, adminPin, finishTimeOut, reconcileListener) else reconcileListener.onReconcileFailed(
            ReconcileFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED))
    )
}
