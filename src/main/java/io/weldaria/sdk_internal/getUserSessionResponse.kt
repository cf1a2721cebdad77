/*
 * Forwards a check-session response bundle and its listener to the Bundle extension
 * handleCheckSessionResponse.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.CheckSessionListener

internal suspend fun getUserSessionResponse(
    bundle: Bundle,
    listener: CheckSessionListener,
) {
    bundle.handleCheckSessionResponse(listener)
}
