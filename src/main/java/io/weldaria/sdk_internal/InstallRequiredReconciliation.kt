/*
 * Makes a reconciliation lookup depend on install(): a true result runs getReconciliationByUuid
 * again with the same arguments, and a false one fails the listener.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconcileListener

internal suspend fun WeldaRiaLogicBase.getReconciliationByUuidOnInstallRequired(

    reconciliationUuid: String,
    enableReceiptUi: Boolean,
    finishTimeOut: Long,
    listener: GetReconcileListener,

){

    // The failure holds a single NOT_INSTALLED status, and the lookup is not tried again.
    if (install()) getReconciliationByUuid(reconciliationUuid, enableReceiptUi, finishTimeOut, listener) else listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))

}
