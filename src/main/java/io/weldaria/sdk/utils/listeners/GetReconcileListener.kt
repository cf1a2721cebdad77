/*
 * Delivers one ReconciliationReceipt, which may be null, or a GetDataFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.utils.enums.GetDataFailure

interface GetReconcileListener {
    fun onSuccess(reconciliationReceipt: ReconciliationReceipt?)

    fun onFailure(dataFailure: GetDataFailure)
}
