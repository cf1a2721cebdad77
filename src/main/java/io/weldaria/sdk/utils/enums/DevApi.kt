package io.weldaria.sdk.utils.enums

/**
 * Server addresses sent to the plugin with every request; null leaves the plugin's own.
 */
data class DevApi(val posUrl: String?, val transactionUrl: String?)
