/*
 * Maps integer payment result ids to named outcomes, with NONE for unrecognized ids. Request-level
 * errors use ids 1 to 3, and payment outcomes use 100 to 106.
 */
package io.weldaria.sdk_internal.hiddenApp

import androidx.annotation.Keep

@Keep
internal enum class PaymentResultCode(val id: Int) {
    NONE(-1),
    INVALID_PAYMENT_TYPE(1),
    INVALID_HEALTH_CHECK(2),
    SESSION_EXPIRE(3),

    PAYMENT_APPROVED(100),
    PAYMENT_DECLINED(101),
    PAYMENT_CANCELED(102),
    PAYMENT_TRY_ANOTHER_CARD(103),
    PAYMENT_PROCESSING_ERROR(104),
    PAYMENT_NETWORK_ERROR(105),
    PAYMENT_MESSAGE(106);


    companion object {
        /**
         * Each id is matched by a literal rather than through the id field, so a new constant
         * needs its own branch; valueOf(107) or valueOf(0) returns NONE.
         */
        fun valueOf(value: Int): PaymentResultCode {
            return when (value) {

                100 -> PAYMENT_APPROVED
                101 -> PAYMENT_DECLINED
                102 -> PAYMENT_CANCELED
                103 -> PAYMENT_TRY_ANOTHER_CARD
                104 -> PAYMENT_PROCESSING_ERROR
                105 -> PAYMENT_NETWORK_ERROR
                106 -> PAYMENT_MESSAGE
                1 -> INVALID_PAYMENT_TYPE
                2 -> INVALID_HEALTH_CHECK
                3 -> SESSION_EXPIRE


                else -> NONE
            }

        }
    }
}
