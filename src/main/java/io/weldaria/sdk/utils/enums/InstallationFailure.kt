/*
 * Passed to InstallationListener.onInstallationFailed. Only InstallFailed carries detail, an error
 * message, while the other four cases carry nothing.
 */
package io.weldaria.sdk.utils.enums

sealed class InstallationFailure {
    data object AlreadyInstalled : InstallationFailure()

    data object DownloadedFileNotFound : InstallationFailure()

    data class InstallFailed(val errorMessage: String) : InstallationFailure()

    data object NetworkError : InstallationFailure()

    data object UnsupportedSdkVersion : InstallationFailure()
}
