/*
 * Retries a page request that was rejected for lack of authentication. It calls base.login and,
 * from the success callback, repeats getReconciliationListPage with unchanged arguments.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener

import java.time.LocalDateTime

/**
 * A status list from login reaches the listener as InvalidStatus, and a login error message
 * becomes AuthenticationFailed.
 */
@JvmSynthetic
internal suspend fun getReconciliationListPageOnNotAuthenticated(
    base: WeldaRiaLogicBase,
    page: Int,
    pageSize: Int,
    startDate: LocalDateTime?,
    endDate: LocalDateTime?,
    listener: GetReconciliationPageListener
) {
    // Log in, then retry the page request on success
    base.login(
        enableUiDismiss = true,
        onSuccess = {
            base.getReconciliationListPage(page, pageSize, startDate, endDate, listener)
        },
        onInvalidStatus = { list ->
            listener.onFailure(GetDataFailure.InvalidStatus(list))
        },
        onError = { message ->
            listener.onFailure(GetDataFailure.AuthenticationFailed(message))
        }
    )
}
