/*
 * Logs in, then resends a transaction-by-UUID lookup, but only after login succeeds; login's
 * status and error outcomes go to the listener as InvalidStatus or AuthenticationFailed failures.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.listeners.GetTransactionListener

internal suspend fun transactionByUuidNotAuthenticated(
    base: WeldaRiaLogicBase,
    transactionUuid: String,
    enableReceiptUi: Boolean,
    finishTimeOut: Long,
    listener: GetTransactionListener,
) {
    base.login(
        30,
        true,
        onSuccess = {
            base.getTransactionByUuid(transactionUuid, enableReceiptUi, finishTimeOut, listener)
        },
        onInvalidStatus = {
            listener.onFailure(GetDataFailure.InvalidStatus(it))
        },
        onError = {
            listener.onFailure(GetDataFailure.AuthenticationFailed(it))
        }
    )

}
