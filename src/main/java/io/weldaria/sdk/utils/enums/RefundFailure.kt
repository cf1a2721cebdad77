/*
 * Passed to RefundListener.onRefundFailed. As in PurchaseFailure, a declined refund keeps its
 * TransactionData and GeneralFailure's message may be null.
 */
package io.weldaria.sdk.utils.enums

sealed class RefundFailure {
    data class GeneralFailure(val message: String? = null) : RefundFailure()

    data object InvalidAdminPin : RefundFailure()

    data class RefundDeclined(val transactionData: TransactionData) : RefundFailure()

    data class RefundRejected(val message: String) : RefundFailure()

    data class InvalidStatus(val healthCheckErrors: List<StatusCheckError>) : RefundFailure()

    data class AuthenticationFailed(val failure: String) : RefundFailure()
}
