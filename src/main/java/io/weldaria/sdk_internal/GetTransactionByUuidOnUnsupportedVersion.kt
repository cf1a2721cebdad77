/*
 * Runs getTransactionByUuidUnsupportedVersion with the listener on the Main dispatcher, suspending
 * the caller until it returns.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.GetTransactionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getTransactionByUuidOnUnsupportedVersion(listener: GetTransactionListener) =
    withContext(Dispatchers.Main) {
        getTransactionByUuidUnsupportedVersion(listener)
    }
