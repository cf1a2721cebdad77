/*
 * Delivers a TransactionBannerList page, which may be null, or a GetDataFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.data.models.TransactionBannerList
import io.weldaria.sdk.utils.enums.GetDataFailure

interface GetTransactionPageListener {
    fun onSuccess(transactionData: TransactionBannerList?)

    fun onFailure(dataFailure: GetDataFailure)
}
