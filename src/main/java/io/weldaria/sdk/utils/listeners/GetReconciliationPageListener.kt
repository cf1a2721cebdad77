/*
 * Delivers a reconciliation page, which may be null, or a GetDataFailure;
 * notifyReconciliationListUnsupportedVersion calls onFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.data.models.ReconciliationList
import io.weldaria.sdk.utils.enums.GetDataFailure

interface GetReconciliationPageListener {
    fun onSuccess(reconciliationList: ReconciliationList?)

    fun onFailure(dataFailure: GetDataFailure)
}
