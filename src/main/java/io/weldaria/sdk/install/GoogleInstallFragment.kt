/*
 * Runs an install screen that takes the user through getting a payment plugin from the store, and
 * draws each step from an InstallState. onViewCreated builds a GoogleInstallManager and calls
 * startInstallProcess. That method reads the plugin name from the host activity and shows either
 * the Start state or a Failed state. Pressing Install hands the manager a listener whose callbacks
 * become new states. Every state passes through handleUi and then clearAndRender, which resets the
 * shared widgets before setting its own. The host must implement GoogleInstallListener, which
 * supplies the plugin name and receives updateValue(true) once installation completes.
 */
package io.weldaria.sdk.install

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.weldaria.sdk.R
import io.weldaria.sdk.databinding.FragmentInstallBinding
import io.weldaria.sdk.utils.enums.InstallationFailure
import io.weldaria.sdk_internal.utils.NiceErrors
import io.weldaria.sdk_internal.utils.setOnSingleClickListener

internal class GoogleInstallFragment : Fragment(R.layout.fragment_install) {
    private var _binding: FragmentInstallBinding? = null
    /**
     * Non-null view of _binding, which throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!
    /**
     * Set in onAttach and cleared in onDetach. While it is null, Completed skips the host update
     * and startInstallProcess finds no plugin name.
     */
    private var activityListener: GoogleInstallListener? = null

    /**
     * Assigned in onViewCreated, so the Install and Cancel click handlers may only run after the
     * view exists.
     */
    private lateinit var installManager: GoogleInstallManager


    /**
     * launchWhenStarted suspends the render until the fragment is at least STARTED. Callbacks that
     * arrive while another activity such as the store covers this screen are drawn once the user
     * comes back. Each call launches its own coroutine.
     */
    @SuppressLint("SetTextI18n")
    private fun handleUi(state: InstallState) = lifecycleScope.launchWhenStarted {
        clearAndRender(state)
    }

    /**
     * Each branch except Idle and Completed calls clearState first, so a state only sets the
     * widgets it shows. Completed calls clearState right after notifying the host.
     */
    private fun clearAndRender(state: InstallState) {
        when (state) {
            is InstallState.Idle -> {
                clearState()
                // Failed hides the card and state layout and shows the error dialog, so Idle has
                // to reverse all three explicitly.
                binding.errorDialogLayout.visibility = View.GONE
                binding.cardView.visibility = View.VISIBLE
                binding.stateLayout.root.visibility = View.VISIBLE
                binding.titleTv.text = getString(R.string.loading)
                binding.stateLayout.generalProgressBar.visibility = View.VISIBLE
            }

            is InstallState.Start -> {
                clearState()

                binding.titleTv.text = getString(R.string.install)
                // Shown even when empty, although clearState later hides it again if its text is
                // blank.
                binding.stateLayout.versionStateTv.visibility = View.VISIBLE

                binding.actionBtn.visibility = View.VISIBLE
                binding.actionBtn.text = getString(R.string.install)
                binding.actionBtn.setOnSingleClickListener {
                    state.startInstallationAction.invoke()
                }
            }

            is InstallState.Downloading -> {
                clearState()
                binding.titleTv.text = getString(R.string.downloading)
                binding.stateLayout.downloadGroup.visibility = View.VISIBLE
                binding.stateLayout.downloadProgressBar.progress = state.progress
                // The label puts the sign before the number: a progress of 42 shows as "% 42" and
                // fills the bar to 42.
                binding.stateLayout.downloadPercentageTextView.text = "% ${state.progress}"

                binding.cancelButtonBtn.visibility = View.VISIBLE

                // INVISIBLE rather than GONE keeps the action button's space in the layout while
                // only Cancel is usable.
                binding.actionBtn.visibility = View.INVISIBLE
                binding.cancelButtonBtn.text = getString(R.string.cancel)

                binding.cancelButtonBtn.setOnClickListener {
                    // GoogleInstallManager implements cancelDownload as a no-op, so with that
                    // manager this button effectively just closes the activity.
                    installManager.cancelDownload()
                    requireActivity().finish()
                }
            }

            is InstallState.Installing -> {
                clearState()
                // The title stays blank from clearState, so this state shows only the spinner.
                binding.stateLayout.generalProgressBar.visibility = View.VISIBLE

            }

            is InstallState.Completed -> {
                // The host is told of success before the screen changes. If the fragment is
                // already detached, the call is skipped.
                activityListener?.updateValue(true)
                clearState()
                binding.titleTv.text = getString(R.string.completed)
                binding.actionBtn.visibility = View.VISIBLE
                binding.actionBtn.text = getString(R.string.done)
                binding.actionBtn.setOnClickListener {
                    requireActivity().finish()
                }
            }

            is InstallState.Failed -> {
                clearState()
                binding.titleTv.text = getString(R.string.failed)
                binding.actionBtn.visibility = View.VISIBLE
                binding.actionBtn.text = getString(R.string.retry)
                binding.actionBtn.setOnClickListener {
                    // Retry restores the Idle layout, then reruns the whole flow, so the Install
                    // button shows again before anything is sent to the store.
                    handleUi(InstallState.Idle)
                    startInstallProcess()
                }
                // Only the error dialog stays visible. Retry goes through Idle, which brings the
                // card back.
                binding.cardView.visibility = View.GONE
                binding.stateLayout.root.visibility = View.GONE
                // Only the English texts of the error message are displayed.
                binding.errorDialog.errorText.text = state.serverErrorMessage.error.english
                binding.errorDialog.sourceText.text = state.serverErrorMessage.source.english
                binding.errorDialog.codeText.text = state.serverErrorMessage.code.toString()
                binding.errorDialog.solutionText.text = state.serverErrorMessage.solution.english
                binding.errorDialog.sourceCard.setCardBackgroundColor(
                    Color.parseColor(state.serverErrorMessage.source.color)
                )

                binding.errorDialogLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun clearState() {
        binding.titleTv.text = ""

        binding.actionBtn.visibility = View.GONE
        // Cancel stays INVISIBLE and keeps its space, while the action button is removed from the
        // layout entirely.
        binding.cancelButtonBtn.visibility = View.INVISIBLE
        // Keeps the version text visible whenever it has content. Blank text hides it.
        binding.stateLayout.versionStateTv.visibility =
            if (binding.stateLayout.versionStateTv.text.isNotBlank()) View.VISIBLE else View.GONE
        binding.stateLayout.downloadGroup.visibility = View.GONE
        binding.stateLayout.generalProgressBar.visibility = View.GONE

    }

    private fun startInstallProcess() {
        // Turns manager callbacks into screen states. GoogleInstallManager calls only
        // onInstallationStart, onInstallationFailed with InstallFailed, and
        // onInstallationCompleted. The download callbacks serve managers that download in-app.
        val listener = object : InstallationListener {
            override fun onDownloadProgressChange(progress: Int) {
                handleUi(InstallState.Downloading(progress))
            }

            override fun onDownloadStart() {
                handleUi(InstallState.Downloading(0))
            }

            override fun onInstallationStart() {
                handleUi(InstallState.Installing)
            }

            override fun onInstallationCompleted() {
                handleUi(InstallState.Completed)
            }

            override fun onDownloadFailed() {
                handleUi(
                    InstallState.Failed(
                        serverErrorMessage = (NiceErrors.SDK_DOWNLOAD_FAILED.messageError)
                    )
                )
            }

            override fun onInstallationFailed(installationError: InstallationFailure) {
                // Each failure type maps to a fixed NiceErrors entry. The failure's own data, such
                // as the InstallFailed errorMessage, is not shown.
                when (installationError) {
                    is InstallationFailure.AlreadyInstalled -> {
                        handleUi(
                            InstallState.Failed(
                                serverErrorMessage = (NiceErrors.SDK_ALREADY_INSTALLED.messageError)
                            )
                        )
                    }

                    is InstallationFailure.DownloadedFileNotFound -> {
                        handleUi(
                            InstallState.Failed(
                                serverErrorMessage = (NiceErrors.SDK_DOWNLOAD_FILE_NOT_FOUND.messageError)
                            )
                        )
                    }

                    is InstallationFailure.InstallFailed -> {
                        handleUi(
                            InstallState.Failed(
                                serverErrorMessage = (NiceErrors.SDK_MARKETPLACE_STORE_FAILED.messageError)
                            )
                        )
                    }
                    is InstallationFailure.NetworkError -> {
                        handleUi(
                            InstallState.Failed(
                                serverErrorMessage = (NiceErrors.NETWORK_ERROR.messageError)
                            )
                        )
                    }

                    is InstallationFailure.UnsupportedSdkVersion -> {
                        handleUi(
                            InstallState.Failed(
                                serverErrorMessage = (NiceErrors.SDK_UNSUPPORTED_ANDROID_SDK_VERSION.messageError)
                            )
                        )
                    }
                }
            }

        }

        // Blank names count as absent: a name of "  " becomes null and leads to the
        // UNEXPECTED_ERROR state.
        val paymentPlugin: String? = activityListener?.name?.takeIf { it.isNotBlank() }

        if (paymentPlugin != null) {
            // Showing Start does not begin the install. The manager runs only when the Install
            // button is pressed, and it takes the context at the moment of the click.
            handleUi(
                InstallState.Start(
                    startInstallationAction = {
                        installManager.start(
                            setContext = requireContext(),
                            setPaymentPlugin = paymentPlugin,
                            setListener = listener
                        )
                    }
                )
            )
        } else {
            handleUi(InstallState.Failed(serverErrorMessage = NiceErrors.UNEXPECTED_ERROR.messageError))
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without GoogleInstallListener makes attach throw, so the fragment can never run
        // without a name source.
        if (context is GoogleInstallListener) {
            activityListener = context
        } else {
            throw Throwable("$context must implement ${GoogleInstallListener::class.java.name}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInstallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        activityListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A new manager is built each time the view is created, and the whole flow starts over
        // from the plugin-name check.
        installManager = GoogleInstallManager(requireActivity())

        startInstallProcess()
    }

}
