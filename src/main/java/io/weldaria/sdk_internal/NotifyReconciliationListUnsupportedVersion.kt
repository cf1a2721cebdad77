/*
 * Reports to a reconciliation-page listener, through onFailure, an invalid-status failure whose
 * only error is UNSUPPORTED_SDK_VERSION.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener

/**
 * JvmSynthetic keeps this function out of reach of Java source code; only Kotlin callers can use
 * it.
 */
@JvmSynthetic
internal suspend fun notifyReconciliationListUnsupportedVersion(
    listener: GetReconciliationPageListener
) {
    listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
}
