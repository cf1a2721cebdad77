package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.listeners.GetReconcileListener

private suspend fun WeldaRiaLogicBase.notAuthenticatedReconciliation(

    reconciliationUuid: String,
    enableReceiptUi: Boolean,
    finishTimeOut: Long,
    listener: GetReconcileListener,

){

    // Logs in, then repeats the lookup on success; status errors and authentication errors become
    // different GetDataFailure kinds.
    login(30, true, success = {

        getReconciliationByUuid(reconciliationUuid, enableReceiptUi, finishTimeOut, listener)

    }, failed = {

        listener.onFailure(GetDataFailure.InvalidStatus(it))

    }, authenticationFailed = {

        listener.onFailure(GetDataFailure.AuthenticationFailed(it))

    })

}
