/*
 * Continues a reversal once authentication has succeeded, passing its arguments to reversal in the
 * same order.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.ReversalListener

internal suspend fun WeldaRiaLogicBase.reversalAfterAuthentication(
    transactionUuid: String?,
    enableReceiptUi: Boolean,
    enableUiDismiss: Boolean,
    finishTimeOut: Long,
    listener: ReversalListener
) {
    reversal(
        transactionUuid,
        enableReceiptUi,
        enableUiDismiss,
        finishTimeOut,
        listener,
    )
}
