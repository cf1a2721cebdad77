package io.weldaria.sdk.install

import io.weldaria.sdk.data.models.ServerErrorMessage

/**
 * Sealed, so a when over these states needs no else branch. Only Start, Downloading and Failed
 * carry data; the other states are single objects.
 */
sealed class InstallState {
    // Initial state
    object Idle : InstallState()

    // Start state that includes the function to start the installation and the version of the software
    data class Start(val startInstallationAction: () -> Unit, val version: String = "") : InstallState()

    // State indicating downloading progress
    data class Downloading(val progress: Int) : InstallState()

    // State indicating installation is in progress
    object Installing : InstallState()


    // Completed state after successful installation
    object Completed : InstallState()

    // Error state with server error message
    data class Failed(val serverErrorMessage: ServerErrorMessage) : InstallState()
}
