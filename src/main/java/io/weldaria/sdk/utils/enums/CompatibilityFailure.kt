/*
 * Why a device check failed: for no stated reason, or for the listed incompatibilities.
 */
package io.weldaria.sdk.utils.enums

sealed class CompatibilityFailure {
    data object GeneralFailure : CompatibilityFailure()

    data class Incompatible(val reasons: List<DeviceCompatibility>) : CompatibilityFailure()
}
