/*
 * Fails a reversal at once by passing one UNSUPPORTED_SDK_VERSION status error to the listener,
 * without attempting login.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReversalListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reversalOnUnsupportedVersion(listener: ReversalListener) {
    // The callback runs on the main dispatcher, whatever context the caller suspends from.
    withContext(Dispatchers.Main) {
        listener.onReversalFailed(
            ReversalFailure.InvalidStatus(
                listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)
            )
        )
    }
}
