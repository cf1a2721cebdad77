package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.PurchaseListener

/**
 * Handles a PURCHASE response from the API (non-session purchase path).
 *
 * Delegates to the shared [handlePurchaseResponse] function, which
 * dispatches to the provided callbacks.
 *
 * @param onNotAuthenticated Called when the device is not authenticated.
 * @param onInstallRequired Called when the app needs to be installed.
 * @param listener Purchase listener to report results.
 */
internal class PurchaseResponseAction(
    private val onNotAuthenticated: suspend () -> Unit,
    private val onInstallRequired: suspend () -> Unit,
    private val listener: PurchaseListener,
) {
    /**
     * The two callbacks are passed on, not run here; handlePurchaseResponse reads the bundle and
     * decides which one, if any, to invoke.
     */
    suspend operator fun invoke(bundle: Bundle) {
        bundle.handlePurchaseResponse(
            onNotAuthenticated, onInstallRequired, listener,
        )
    }
}
