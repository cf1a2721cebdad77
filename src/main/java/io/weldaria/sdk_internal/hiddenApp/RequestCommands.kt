/*
 * Maps integer command ids to named requests, with UNDEFINED for anything unknown. INITIALIZE is
 * 0, and the rest run from 100 to 112, skipping 102 and 103.
 */
package io.weldaria.sdk_internal.hiddenApp

import androidx.annotation.Keep

@Keep
internal enum class RequestCommands(val id: Int) {
    UNDEFINED(-1),
    INITIALIZE(0),
    LOGIN(100),
    LOGOUT(101),
    PAYMENT(104),
    RECONCILE(105),
    REVERSE(106),
    SESSION(107),
    GET_RECONCILIATION_BY_UUID(108),
    GET_RECONCILIATION_PAGE(109),
    GET_TRANSACTIONS_LIST(110),
    GET_TRANSACTION_BY_UUID(111),
    CHECK_SESSION(112);

    companion object {
        /**
         * The when lists ids by hand instead of reading id, so valueOf(104) gives PAYMENT, while
         * valueOf(102) or valueOf(-1) gives UNDEFINED.
         */
        fun valueOf(value: Int): RequestCommands {
            return when (value) {
                0 -> INITIALIZE
                100 -> LOGIN
                101 -> LOGOUT
                104 -> PAYMENT
                105 -> RECONCILE
                106 -> REVERSE
                107 -> SESSION
                108 -> GET_RECONCILIATION_BY_UUID
                109 -> GET_RECONCILIATION_PAGE
                110 -> GET_TRANSACTIONS_LIST
                111 -> GET_TRANSACTION_BY_UUID
                112 -> CHECK_SESSION

                else -> UNDEFINED
            }
        }
    }
}
