/*
 * Reports an unsupported-SDK-version failure for a transaction page request, either through a
 * suspending wrapper that first moves to the Main dispatcher or directly on the current thread.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getTransactionsListOnUnsupportedVersion(listener: GetTransactionPageListener) {
    withContext(Dispatchers.Main) {
        getTransactionsListUnsupportedVersionFailure(listener)
    }
}

/**
 * Reports UNSUPPORTED_SDK_VERSION on the caller's thread; getTransactionsListOnUnsupportedVersion
 * above calls it on Main.
 */
internal fun getTransactionsListUnsupportedVersionFailure(listener: GetTransactionPageListener) {
    // The failure holds a one-element error list, so listeners see only UNSUPPORTED_SDK_VERSION
    // and no other status errors.
    listener.onFailure(
        dataFailure = GetDataFailure.InvalidStatus(
            healthCheckErrors = listOf(
                StatusCheckError.UNSUPPORTED_SDK_VERSION
            )
        )
    )
}
