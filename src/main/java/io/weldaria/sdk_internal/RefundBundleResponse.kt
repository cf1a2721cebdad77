/*
 * Hands a refund response Bundle to handleRefundResponse, mapping the caller's onInstallRequired
 * callback onto the plugin-update-required case and passing the not-authenticated callback and
 * listener through unchanged.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.RefundListener

internal suspend fun refundBundleResponse(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit,
    listener: RefundListener
) {
    bundle.handleRefundResponse(
        onNotAuthenticated = onNotAuthenticated,
        onPluginUpdateRequired = onInstallRequired,
        listener = listener
    )
}
