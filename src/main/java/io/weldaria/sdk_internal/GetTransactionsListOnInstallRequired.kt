/*
 * Calls install() on the given WeldaRiaLogicBase and, when it returns true, requests the
 * transaction page with every argument passed through unchanged; otherwise the listener receives
 * an InvalidStatus failure listing NOT_INSTALLED.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import java.time.LocalDateTime

internal suspend fun getTransactionsListOnInstallRequired(
    weldaRiaLogicBase: WeldaRiaLogicBase,
    page: Int,
    pageSize: Int,
    startDate: LocalDateTime?,
    endDate: LocalDateTime?,
    customerReferenceNumber: String?,
    listener: GetTransactionPageListener
) {
    // install() runs once per call, and a false result means no page request is made at all.
    if(weldaRiaLogicBase.install())
         weldaRiaLogicBase.getTransactionsList(
        page = page,
        pageSize = pageSize,
        startDate = startDate,
        endDate = endDate,
        customerReferenceNumber = customerReferenceNumber,
        listener = listener
    )
    else
        listener.onFailure(
            dataFailure = GetDataFailure.InvalidStatus(
                healthCheckErrors = listOf(
                    StatusCheckError.NOT_INSTALLED
                )
            )
        )
}
