/*
 * Maps integer health-check ids to named states, with None as the fallback for any id not listed.
 * The companion valueOf(Int) overloads the generated name lookup and matches each id by its
 * literal value, so adding a constant also means adding its case there.
 */
package io.weldaria.sdk_internal.hiddenApp

import androidx.annotation.Keep

@Keep
internal enum class HealthCheckTypes(val id: Int) {
    None(-1),
    BaseLineFailed(2),
    AppUpdateRequired(3),
    TerminalUpdating(4),
    TerminalReconciling(5),
    NfcDisable(6),
    NfcNotFound(7),
    LocationMissing(8),
    NoConnectivity(9),
    NotSecure(10),
    DeveloperModeOn(11),
    LocationPermissionMissing(12),
    VpnDetected(13),
    OperationNotSupported(14),
    PhoneStateDisabled(15);

    companion object {
        /**
         * Example: valueOf(8) returns LocationMissing, while valueOf(1) or valueOf(-1) falls to
         * else and returns None.
         */
        fun valueOf(value: Int): HealthCheckTypes {
            return when (value) {
                2 -> BaseLineFailed
                3 -> AppUpdateRequired
                4 -> TerminalUpdating
                5 -> TerminalReconciling
                6 -> NfcDisable
                7 -> NfcNotFound
                8 -> LocationMissing
                9 -> NoConnectivity
                10 -> NotSecure
                11 -> DeveloperModeOn
                12 -> LocationPermissionMissing
                13 -> VpnDetected
                14 -> OperationNotSupported
                15 -> PhoneStateDisabled
                else -> None
            }
        }
    }

}
