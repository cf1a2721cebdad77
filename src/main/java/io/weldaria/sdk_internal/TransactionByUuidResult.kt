/*
 * Forwards the response bundle, listener and not-authenticated and install-required recovery
 * callbacks, in order and unchanged, to handleGetTransactionByUuidResponse.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.GetTransactionListener

internal suspend fun handleTransactionByUuidResult(
    listener: GetTransactionListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit,
) {
    handleGetTransactionByUuidResponse(
        listener,
        bundle,
        onNotAuthenticated,
        onInstallRequired
    )
}
