/*
 * Forwards the page response Bundle, the listener and both suspending callbacks in the same order
 * to handleTransactionListPageResponse and returns its result.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener

internal suspend fun getTransactionsListPageResponse(
    listener: GetTransactionPageListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit,

    ) = handleTransactionListPageResponse(
    listener,
    bundle,
    onNotAuthenticated,
    onInstallRequired
)
