/*
 * Handles a not-authenticated reconciliation response by logging in and then running the lookup
 * again; any login outcome that is not a success becomes a listener failure.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.listeners.GetReconcileListener

internal suspend fun WeldaRiaLogicBase.getReconciliationByUuidOnNotAuthenticated(

    reconciliationUuid: String,
    enableReceiptUi: Boolean,
    finishTimeOut: Long,
    listener: GetReconcileListener,

){

    // Status problems from login are passed on as InvalidStatus, while other errors become
    // AuthenticationFailed.
    login(30, true, onSuccess = {

        getReconciliationByUuid(reconciliationUuid, enableReceiptUi, finishTimeOut, listener)

    }, onInvalidStatus = {

        listener.onFailure(GetDataFailure.InvalidStatus(it))

    }, onError = {

        listener.onFailure(GetDataFailure.AuthenticationFailed(it))

    })

}
