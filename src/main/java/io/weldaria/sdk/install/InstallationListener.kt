/*
 * Callbacks an InstallManager reports through while it downloads and installs the plugin, until it
 * succeeds or fails.
 */
package io.weldaria.sdk.install

import io.weldaria.sdk.utils.enums.InstallationFailure

interface InstallationListener {
    fun onDownloadProgressChange(progress: Int)

    fun onDownloadStart()

    fun onInstallationStart()

    fun onInstallationCompleted()

    fun onDownloadFailed()

    fun onInstallationFailed(installationError: InstallationFailure)
}
