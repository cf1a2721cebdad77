package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.ReversalListener

internal suspend fun reversalResponse(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit,
    listener: ReversalListener,
) {
    // onNotAuthenticated is passed by position, so it must stay handleReverseResponse's first
    // parameter.
    bundle.handleReverseResponse(
        onNotAuthenticated,
        onInstallRequired,
        listener
    )
}
