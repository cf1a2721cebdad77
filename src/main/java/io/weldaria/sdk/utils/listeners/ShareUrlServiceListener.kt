/*
 * Reports the service starting, stopping, or failing with a message.
 */
package io.weldaria.sdk.utils.listeners

interface ShareUrlServiceListener {
    fun onStarted()

    fun onStopped()

    fun onFailed(message: String)
}
