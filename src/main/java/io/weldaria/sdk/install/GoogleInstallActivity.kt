/*
 * Shows the install flow as a bottom sheet activity and reports the outcome through a static
 * InstallListener. Callers go through startActivity, which stores the listener, environment, UI
 * configuration and initial success flag in companion fields. attachBaseContext, onCreate and
 * finish read those fields later, so startActivity must run before the activity is created.
 * onCreate lays out the sheet, styles the footer and starts the navigation graph, while
 * updateValue sets the shared success flag. Back presses and hiding the sheet both end in finish,
 * which passes the flag to the listener.
 */
package io.weldaria.sdk.install

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.fragment.NavHostFragment

import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior

import dev.chrisbanes.insetter.applyInsetter

import io.weldaria.sdk.databinding.ActivityInstallBinding
import io.weldaria.sdk.utils.UIConfiguration
import io.weldaria.sdk.utils.WIDE_SCREENS
import io.weldaria.sdk.utils.widthDp
import io.weldaria.sdk.utils.textColor
import io.weldaria.sdk.utils.enums.HorizontalUI
import io.weldaria.sdk.utils.enums.VerticalUI
import io.weldaria.sdk_internal.data.DataEnvironments

import java.util.Locale

import kotlinx.coroutines.runBlocking

import db.a_2
import db.b_2
import db.c_2
import db.d_2
import db.e_2

class GoogleInstallActivity : AppCompatActivity(), GoogleInstallListener {

    private lateinit var binding: ActivityInstallBinding

    private fun createUiConfigurations() {
        // Placement and background only change on wide screens; narrow screens keep what the
        // layout defines.
        if (widthDp >= WIDE_SCREENS) {
            val horizontalLayoutGravity = (HorizontalUI.horizontalLayoutGravity(
                uiConfig?.horizontalUi?.id ?: HorizontalUI.DEFAULT.id
            ))

            val verticalLayoutGravity =
                VerticalUI.verticalLayoutGravity(uiConfig?.verticalUi?.id ?: VerticalUI.DEFAULT.id)

            // Gravity flags from both axes are OR-ed, so a top vertical setting and a left
            // horizontal setting combine into one top-left placement; a null config falls back to
            // both DEFAULT ids.
            binding.activityContainer.gravity = horizontalLayoutGravity or verticalLayoutGravity

            if (uiConfig?.verticalUi?.id == VerticalUI.TOP.id)
                binding.mainLayout?.background =
                    AppCompatResources.getDrawable(this, b_2.a)
            else if (uiConfig?.verticalUi?.id == VerticalUI.BOTTOM.id)
                binding.mainLayout?.background =
                    AppCompatResources.getDrawable(this, b_2.d)

            // Runs after the vertical choice, so a left, start, right or end horizontal setting
            // overrides the background picked for top or bottom; other ids keep the vertical one.
            when (uiConfig?.horizontalUi?.id) {
                HorizontalUI.LEFT.id, HorizontalUI.START.id ->
                    binding.mainLayout?.background =
                        AppCompatResources.getDrawable(this, b_2.c)

                HorizontalUI.RIGHT.id, HorizontalUI.END.id ->
                    binding.mainLayout?.background =
                        AppCompatResources.getDrawable(this, b_2.b)

            }
        }
    }

    private fun initBottomSheetBehavior() {
        // Opened fully expanded and hideable, so a downward swipe can dismiss it.
        BottomSheetBehavior.from(binding.activityContainer).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = true

            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
                ) {
                    // Hiding the sheet closes the activity, which goes through finish and reports
                    // the result.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN)
                        finish()
                }

                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float
                ) {
                }
            })
        }
    }

    /**
     * Back presses close the whole activity instead of navigating back, so the result is reported
     * as on any other close.
     */
    private fun onBack() {
        finish()
    }

    companion object {
        /**
         * Companion state is process-wide, shared by every instance and overwritten on each
         * startActivity call.
         */
        internal var listener: InstallListener? = null
        internal var isSuccessfullyInstalled: Boolean = false
        private var environment: DataEnvironments? = null
        private var uiConfig: UIConfiguration? = null

        fun startActivity(
            context: Context,
            environment: DataEnvironments,
            uiConfiguration: UIConfiguration,
            installListener: InstallListener,
        ) {
            listener = installListener
            // A non-mandatory install counts as successful even if the user closes without
            // installing; a mandatory one stays false until updateValue runs.
            isSuccessfullyInstalled = !installListener.isMustInstall
            uiConfig = uiConfiguration
            this.environment = environment
            context.startActivity(Intent(context, GoogleInstallActivity::class.java).apply {
                // NEW_TASK lets callers pass a non-activity context; NO_ANIMATION pairs with the
                // zero transition in finish.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            })
        }
    }


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is set before super.onCreate; Android 8.0 alone gets NOSENSOR instead of
        // LOCKED.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }

        super.onCreate(savedInstanceState)
        binding = ActivityInstallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        createUiConfigurations()


        // Because setDecorFitsSystemWindows(false) below draws behind the system bars, the footer
        // gets a bottom margin equal to the navigation bar inset.
        binding.weldariaFooterLayout.weldariaFooterLayout.applyInsetter {
            type(navigationBars = true) {
                margin(bottom = true)
            }
        }

        binding.weldariaFooterLayout.poweredBy.text = getString(e_2.b)
        binding.weldariaFooterLayout.weldaria.text = getString(e_2.a)
        binding.weldariaFooterLayout.version.text = "2.1.88"

        binding.weldariaFooterLayout.installType.visibility = View.VISIBLE
        binding.weldariaFooterLayout.installType.text = "Play Store"

        // Compared by name, so a null environment keeps the default footer colors.
        if (environment?.name == DataEnvironments.SANDBOX.name) {
            binding.weldariaFooterLayout.weldariaFooterLayout.setBackgroundColor(
                ContextCompat.getColor(this, a_2.a)
            )
            binding.weldariaFooterLayout.poweredBy.textColor(this, a_2.b)
            binding.weldariaFooterLayout.weldaria.textColor(this, a_2.b)
            binding.weldariaFooterLayout.version.textColor(this, a_2.b)
            binding.weldariaFooterLayout.installType.textColor(this, a_2.b)
        }

        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = true
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initBottomSheetBehavior()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })

        // The cast assumes the container hosts a NavHostFragment and throws ClassCastException
        // otherwise.
        val navHostFragment =
            supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment

        navHostFragment.navController.apply {
            // The start destination is set on the inflated graph before setGraph, so navigation
            // begins there rather than at the graph's declared start.
            setGraph(navInflater.inflate(d_2.a).apply {
                setStartDestination(c_2.a)
            })
        }
    }

    /**
     * Any call marks the install successful, whatever value is passed.
     */
    override fun updateValue(value: Boolean) {
        isSuccessfullyInstalled = true
    }

    /**
     * Returns an empty string when no listener is set.
     */
    override fun getName(): String = listener?.getPaymentPluginName() ?: ""

    // Applies the listener's locale, or the default one, to this activity's context.
    override fun attachBaseContext(newBase: Context) =
        with(listener?.getLocale() ?: Locale.getDefault()) {
            // Runs before onCreate and changes the default locale for the whole process, not only
            // for this activity.
            Locale.setDefault(this)
            val configuration = newBase.resources.configuration
            configuration.setLocale(this)
            // Layout direction follows the locale, so right-to-left languages mirror the sheet.
            configuration.setLayoutDirection(this)

            super.attachBaseContext(
                newBase
                    .applicationContext
                    .createConfigurationContext(configuration)
            )
        }

    override fun finish() {
        // Waits on the calling thread until onInstallCompleted returns, so the result is delivered
        // before the activity finishes.
        runBlocking {
            listener?.onInstallCompleted(isSuccessfullyInstalled)
        }
        // Suppresses the exit animation to match the NO_ANIMATION launch.
        overridePendingTransition(0, 0)
        super.finish()
    }
}
