/*
 * Reports a refund as failed on authentication, forwarding the error message unchanged to the
 * listener as AuthenticationFailed.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.listeners.RefundListener

internal suspend fun refundAuthenticationFailure(listener: RefundListener, message: String) {
    listener.onRefundFailed(RefundFailure.AuthenticationFailed(message))
}
