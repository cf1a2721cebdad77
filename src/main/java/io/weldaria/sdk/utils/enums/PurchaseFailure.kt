/*
 * Passed to PurchaseListener.onPurchaseFailed. A declined purchase still carries its
 * TransactionData, whose receipts can be read when they are not null. GeneralFailure's message may
 * be null.
 */
package io.weldaria.sdk.utils.enums

sealed class PurchaseFailure {
    data class GeneralFailure(val message: String? = null) : PurchaseFailure()

    data class UserCancelled(val message: String) : PurchaseFailure()

    data class PurchaseDeclined(val transactionData: TransactionData) : PurchaseFailure()

    data class PurchaseRejected(val message: String) : PurchaseFailure()

    data class InvalidStatus(val healthCheckErrors: List<StatusCheckError>) : PurchaseFailure()

    data class AuthenticationFailed(val failure: String) : PurchaseFailure()
}
