/*
 * Handles an install-required lookup: if base.install() returns true, the same
 * getTransactionByUuid request is resent with its original arguments, otherwise the listener gets
 * an InvalidStatus failure.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionListener

internal suspend fun transactionByUuidInstallRequired(
    base: WeldaRiaLogicBase,
    transactionUuid: String,
    enableReceiptUi: Boolean,
    finishTimeOut: Long,
    listener: GetTransactionListener,
) {
    if (base.install())
        base.getTransactionByUuid(transactionUuid, enableReceiptUi, finishTimeOut, listener)
    else {
        // The failure lists only NOT_INSTALLED, so the lookup ends here without a retry.
        listener.onFailure(
            GetDataFailure.InvalidStatus(
                listOf(
                    StatusCheckError.NOT_INSTALLED
                )
            )
        )
    }
}
