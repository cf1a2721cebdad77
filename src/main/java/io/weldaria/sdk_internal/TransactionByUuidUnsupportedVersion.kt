/*
 * Fails a transaction-by-UUID lookup at once by passing the listener an InvalidStatus holding only
 * UNSUPPORTED_SDK_VERSION, without sending any request.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionListener

internal fun getTransactionByUuidUnsupportedVersion(listener: GetTransactionListener){
    listener.onFailure(
        GetDataFailure.InvalidStatus(
            listOf(
                StatusCheckError.UNSUPPORTED_SDK_VERSION
            )
        )
    )
}
