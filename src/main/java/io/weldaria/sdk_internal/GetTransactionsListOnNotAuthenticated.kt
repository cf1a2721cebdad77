/*
 * Logs in through WeldaRiaLogicBase, then requests the transaction page with the caller's
 * arguments unchanged; login problems are turned into GetDataFailure values for the listener.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import java.time.LocalDateTime

internal suspend fun getTransactionsListOnNotAuthenticated(
    weldaRiaLogicBase: WeldaRiaLogicBase,
    page: Int,
    pageSize: Int,
    startDate: LocalDateTime?,
    endDate: LocalDateTime?,
    customerReferenceNumber: String?,
    listener: GetTransactionPageListener
) {
    // The page request sits only inside onSuccess, so it never runs unless login succeeds;
    // enableUiDismiss is passed as true.
    weldaRiaLogicBase.login(
        enableUiDismiss = true,
        onSuccess = {
            weldaRiaLogicBase.getTransactionsList(
                page = page,
                pageSize = pageSize,
                startDate = startDate,
                endDate = endDate,
                customerReferenceNumber = customerReferenceNumber,
                listener = listener
            )
        },
        onInvalidStatus = {
            listener.onFailure(
                dataFailure = GetDataFailure.InvalidStatus(
                    healthCheckErrors = it
                )
            )
        },
        onError = {
            listener.onFailure(
                dataFailure = GetDataFailure.AuthenticationFailed(
                    failure = it
                )
            )
        }
    )
}
