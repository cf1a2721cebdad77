/*
 * Wraps a single UNSUPPORTED_SDK_VERSION status error in a session failure and hands it to the
 * listener; invoke needs no earlier setup.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.SessionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reports an unsupported SDK version to the session listener on the main thread. */
internal class PaymentSessionUnsupportedVersionAction(
    private val listener: SessionListener,
) {
    suspend operator fun invoke() {
        // The listener runs on the main thread whatever dispatcher called invoke, and invoke
        // suspends until the callback returns.
        withContext(Dispatchers.Main) {
            listener.onSessionFailed(
                SessionFailure.InvalidStatus(
                    listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)
                )
            )
        }
    }
}
