/*
 * A suspend wrapper that forwards a page response bundle, its listener and both recovery
 * callbacks, unchanged, to handleGetReconciliationListPageResponse.
 */
package io.weldaria.sdk_internal

import android.os.Bundle

import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener

@JvmSynthetic
internal suspend fun handleReconciliationListPageBundle(
    listener: GetReconciliationPageListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit
) {
    handleGetReconciliationListPageResponse(
        listener, bundle,
        onNotAuthenticated,
        onInstallRequired
    )
}
