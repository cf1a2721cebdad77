/*
 * Fails a reconciliation lookup at once with an UNSUPPORTED_SDK_VERSION status, without sending
 * any request or retrying.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconcileListener

internal suspend fun getReconciliationByUuidUnsupportedVersion(

    listener: GetReconcileListener

){

    listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))

}
