/*
 * Retries a reconciliation page request that needed installation. It runs base.install() and, when
 * that returns true, repeats getReconciliationListPage with the caller's page, size, date range
 * and listener.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener

import java.time.LocalDateTime

@JvmSynthetic
internal suspend fun getReconciliationListPageOnInstallRequired(
    base: WeldaRiaLogicBase,
    page: Int,
    pageSize: Int,
    startDate: LocalDateTime?,
    endDate: LocalDateTime?,
    listener: GetReconciliationPageListener
) {
    // Retry the page request once installation succeeds
    if (base.install()) {
        base.getReconciliationListPage(page, pageSize, startDate, endDate, listener)
    } else {
        // If installation fails, the listener gets an InvalidStatus failure with only
        // NOT_INSTALLED.
        listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
    }
}
