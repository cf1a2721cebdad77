/*
 * Reports the result of a device compatibility check to a listener, based on the list of reasons
 * that were collected.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.CompatibilityFailure
import io.weldaria.sdk.utils.enums.DeviceCompatibility
import io.weldaria.sdk.utils.listeners.CompatibilityListener

internal suspend fun deviceCompatibilityReport(

    reasons: List<DeviceCompatibility>,
    listener: CompatibilityListener

){

    // An empty list means the device is compatible; otherwise every reason is sent together in one
    // failure.
    if (reasons.isEmpty()) listener.onDeviceCompatible() else listener.onDeviceIncompatible(CompatibilityFailure.Incompatible(reasons))

}
