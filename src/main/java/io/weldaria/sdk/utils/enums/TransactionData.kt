package io.weldaria.sdk.utils.enums

import io.weldaria.sdk.data.models.TransactionReceipt

/**
 * transactionReceipts is null when the plugin sent no readable receipts; isNewTransaction is set
 * only by the purchase handler.
 */
data class TransactionData(
    val transactionReceipts: List<TransactionReceipt>?,
    val isNewTransaction: Boolean?
)
