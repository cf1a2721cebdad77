/*
 * Passed to CancelListener.onCancelFailure; its only case carries a message.
 */
package io.weldaria.sdk.utils.enums

sealed class CancelFailure {
    data class GeneralFailure(val message: String) : CancelFailure()
}
