/*
 * Passes the page listener to notifyReconciliationListUnsupportedVersion on the main dispatcher,
 * mirroring the by-UUID unsupported-version path.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getReconciliationListPageOnUnsupportedVersion(
    listener: GetReconciliationPageListener,
) {
    withContext(Dispatchers.Main) {
        notifyReconciliationListUnsupportedVersion(listener)
    }
}
