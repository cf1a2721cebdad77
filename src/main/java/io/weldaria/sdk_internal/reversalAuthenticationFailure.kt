/*
 * Reports a login error message to the listener as an AuthenticationFailed reversal failure.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.listeners.ReversalListener

internal fun reversalAuthenticationFailure(
    listener: ReversalListener,
    error: String
) {
    listener.onReversalFailed(
        ReversalFailure.AuthenticationFailed(error)
    )
}
