/*
 * Reports a refund as failed because status checks did not pass, wrapping the given check list in
 * InvalidStatus.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.RefundListener

internal suspend fun refundStatusFailure(
    listener: RefundListener,
    checks: List<StatusCheckError>
) {
    // The list is passed on as is, so an empty list still produces an InvalidStatus failure.
    listener.onRefundFailed(
        RefundFailure.InvalidStatus(checks)
    )
}
