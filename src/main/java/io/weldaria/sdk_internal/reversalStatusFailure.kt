/*
 * Reports the status-check errors to the listener as one InvalidStatus reversal failure, passing
 * the list through as given.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReversalListener

internal fun reversalStatusFailure(
    listener: ReversalListener,
    errorList: List<StatusCheckError>
) {
    listener.onReversalFailed(
        ReversalFailure.InvalidStatus(
            errorList
        )
    )
}
