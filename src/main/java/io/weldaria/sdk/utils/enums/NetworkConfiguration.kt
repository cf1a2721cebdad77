package io.weldaria.sdk.utils.enums

/**
 * The id is what the plugin receives under "networkConfiguration".
 */
enum class NetworkConfiguration(val id: Int) {
    DEFAULT(0)
}
