package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getTransactionsListOnUnsupportedVersion(listener: GetTransactionPageListener) {
    // Runs the failure report on the main thread, not the caller's.
    withContext(Dispatchers.Main) {
        getTransactionsListUnsupportedVersionFailure(listener)
    }
}
