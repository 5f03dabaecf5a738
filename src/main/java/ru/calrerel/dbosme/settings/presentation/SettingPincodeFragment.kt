/*
 * Runs the settings flow for adding or changing the PIN in a nested nav graph and, once the new
 * PIN is accepted, can bind fingerprint unlock to it. The SetupType argument picks the graph's
 * start destination, the toolbar title and the completion message. ADD opens setup directly.
 * CHANGE first confirms the current PIN in the launch fragment, and onLoginSuccess then moves on
 * to setup. When setup reports the new PIN, a dialog is shown, and closing it either starts a
 * BiometricPrompt that stores the PIN encrypted with the authenticated cipher or simply leaves the
 * screen.
 */
package ru.calrerel.dbosme.settings.presentation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.parcelize.Parcelize
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager.Companion.useLightStatusBarIcons
import ru.calrerel.dbosme.navigation.api.ILogoutNavigator
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.pincode.api.OnLogoutListener
import ru.calrerel.dbosme.pincode.api.OnPinCodeListener
import ru.calrerel.dbosme.pincode.api.OnPinCodeSuccess
import ru.calrerel.dbosme.pincode.presentation.LaunchType
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchFragment
import ru.calrerel.dbosme.pincode.presentation.PinCodeSetupFragment
import ru.calrerel.dbosme.settings.R
import ru.calrerel.dbosme.settings.databinding.FragmentSettingPincodeBinding
import java.util.concurrent.Executors
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.pincode.R as PincodeR

class SettingPincodeFragment :
    Fragment(),
    OnPinCodeListener,
    OnPinCodeSuccess,
    OnLogoutListener,
    OnBackListener {

    private val settingViewModel: SettingPincodeViewModel by viewModel()

    private lateinit var binding: FragmentSettingPincodeBinding
    private lateinit var navController: NavController
    /**
     * Resolved lazily with this fragment as its parameter and used both for logout and for up
     * navigation in onBack.
     */
    private val navigator: ILogoutNavigator by inject { parametersOf(this) }

    /**
     * Holds the prompt currently shown so that the error callback and onBack can cancel it.
     */
    internal var biometricPrompt: BiometricPrompt? = null
    /**
     * Set to true right after authenticate is called and back to false on success or in onBack, so
     * onBack knows whether a prompt needs cancelling.
     */
    internal var biometricIsActive = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onOptionsItemSelected receives the toolbar's home (up) click.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        useLightStatusBarIcons(this)

        binding = FragmentSettingPincodeBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The NavController belongs to this fragment's own settings nav host, not to the
        // activity's main one.
        navController = (childFragmentManager.findFragmentById(R.id.settings_nav_fragment) as NavHostFragment).navController
        // Must run after navController is found and before anything navigates, since it installs
        // the graph together with its start arguments.
        configureNavGraphStartDestination()
        // Posted to the view's queue, so the toolbar is set up only after this method returns.
        view.post {
            setupToolbar()
        }
    }

    private fun configureNavGraphStartDestination() {
        val navGraph =
            navController.navInflater.inflate(R.navigation.nav_graph_settings)

        // For example, CHANGE_FROM_SETTINGS starts at pinCodeLaunchFragment with
        // LaunchType.CONFIRM_FOR_CHANGE, so the current PIN is confirmed before setup.
        val (startDestinationId, bundle) = when (getSetupTypeExtra()) {
            SetupType.ADD_FROM_SETTINGS -> Pair(
                R.id.pincodeSetupFragment,
                PinCodeSetupFragment.getStartBundle(
                    PinCodeSetupFragment.SetupType.ADD_FROM_SETTINGS
                )
            )
            SetupType.CHANGE_FROM_SETTINGS -> Pair(
                R.id.pinCodeLaunchFragment,
                PinCodeLaunchFragment.getStartBundle(LaunchType.CONFIRM_FOR_CHANGE)
            )

        }.exhaustive

        // The start destination is set on the inflated graph before setGraph, and the bundle
        // becomes that destination's arguments.
        navGraph.setStartDestination(startDestinationId)
        navController.setGraph(navGraph, bundle)
    }

    /**
     * In the change flow this moves from the launch fragment, after the current PIN is confirmed,
     * to setup with CHANGE_FROM_SETTINGS.
     */
    override fun onLoginSuccess() {
        navController.navigate(
            R.id.action_pinCodeLaunchFragment_to_pincodeSetupFragment,
            PinCodeSetupFragment.getStartBundle(
                PinCodeSetupFragment.SetupType.CHANGE_FROM_SETTINGS
            )
        )
    }

    /**
     * No special button is handled on this screen.
     */
    override fun onSpecButtonClick() = Unit
    override fun onLogout() {
        navigator.navigateToAuthenticationActivity()
    }

    private fun setupToolbar() {
        val appCompatActivity = requireActivity() as AppCompatActivity
        val toolbar = appCompatActivity.findViewById<Toolbar>(FrameworkR.id.toolbar)
        appCompatActivity.setSupportActionBar(toolbar)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // For example, ADD_FROM_SETTINGS shows the "add" title, and every other type shows the
        // "change" title.
        appCompatActivity.title =
            if (getSetupTypeExtra() == SetupType.ADD_FROM_SETTINGS) {
                appCompatActivity.getString(PincodeR.string.pincode_add_toolbar_title)
            } else {
                appCompatActivity.getString(PincodeR.string.pincode_change_toolbar_title)
            }
    }

    /**
     * Parcelable so getStartBundle can put it into the arguments and getSetupTypeExtra can read it
     * back.
     */
    @Parcelize
    enum class SetupType : Parcelable {
        ADD_FROM_SETTINGS,
        CHANGE_FROM_SETTINGS;
    }

    /**
     * Called when setup finishes with the new PIN, which the prompt callback keeps so it can be
     * encrypted after authentication.
     */
    override fun onPinCodeComplete(pin: String) {
        DialogUtils.showDialog(
            context = requireContext(),
            message = getPincodeChangeMessage(),
            negativeBtn = resources.getString(FrameworkR.string.framework_close) to {
                // The prompt is offered only when fingerprint is already enabled in settings and
                // the device can authenticate with weak biometrics; otherwise closing the dialog
                // just leaves.
                if (settingViewModel.checkFingerActive() && BiometricManager.from(requireContext()).canAuthenticate(
                        BiometricManager.Authenticators.BIOMETRIC_WEAK
                    ) == BiometricManager.BIOMETRIC_SUCCESS
                ) {
                    // The view model supplies a cipher for the "pin_finger" type, and the prompt
                    // authenticates with it wrapped in a CryptoObject.
                    settingViewModel.setAuthUser("pin_finger") { cipher ->
                        biometricPrompt = createBiometricPrompt(pin)
                        biometricPrompt?.authenticate(createPromptInfo(), BiometricPrompt.CryptoObject(cipher))
                        biometricIsActive = true
                    }
                } else {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        )
    }

    /**
     * The callbacks run on the executor passed to the prompt, so UI work is moved to the main
     * thread.
     */
    private fun authenticationCallback(pin: String) =
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                requireActivity().runOnUiThread {
                    settingViewModel.resetFingerMode()
                    biometricPrompt?.cancelAuthentication()

                    // Only a user cancel or the "skip" button leaves the screen; other errors
                    // clear fingerprint mode and stay.
                    if (errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
                        errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                    ) {
                        Handler(Looper.getMainLooper()).post {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // If the result carries no cipher, nothing is saved, the screen stays and
                // biometricIsActive remains true.
                result.cryptoObject?.cipher?.also { cipher ->
                    biometricIsActive = false
                    settingViewModel.saveFingerMode(
                        pin,
                        "pin_finger",
                        cipher
                    )
                    Handler(Looper.getMainLooper()).post {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }

    internal fun createBiometricPrompt(pin: String): BiometricPrompt {
        // All prompts share one executor thread, kept for the process: a prompt's result can
        // still arrive after this fragment is destroyed (e.g. after a rotation).
        val executor = biometricExecutor

        return BiometricPrompt(this, executor, authenticationCallback(pin))
    }

    /**
     * BiometricPrompt requires a negative button here, and pressing it arrives as
     * ERROR_NEGATIVE_BUTTON.
     */
    internal fun createPromptInfo() = BiometricPrompt.PromptInfo.Builder()
        .setTitle(getString(FrameworkR.string.framework_dialog_prompt_info_title))
        .setNegativeButtonText(getString(FrameworkR.string.framework_dialog_skip_negative_button_text))
        .build()

    /**
     * Throws IllegalArgumentException when the arguments are missing or lack the type, so the
     * fragment must be started with getStartBundle.
     */
    private fun getSetupTypeExtra() =
        requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(it, SETUP_TYPE_EXTRA, SetupType::class.java)
            } as? SetupType
        )

    /**
     * Picks the dialog text: "setup complete" for ADD and "change complete" for CHANGE.
     */
    private fun getPincodeChangeMessage(): String {
        val messageResId = when (getSetupTypeExtra()) {
            SetupType.ADD_FROM_SETTINGS -> R.string.settings_pincode_setup_complete
            SetupType.CHANGE_FROM_SETTINGS -> R.string.settings_pincode_change_complete
        }.exhaustive

        return resources.getString(messageResId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through the back dispatcher, so it follows the same path as a system
        // back press.
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    companion object {
        private const val SETUP_TYPE_EXTRA = "setup_type_extra"
        private val biometricExecutor = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun getStartBundle(type: SetupType) =
            Bundle().apply {
                putParcelable(SETUP_TYPE_EXTRA, type)
            }
    }

    /**
     * If a prompt is open, fingerprint mode is cleared and the prompt is cancelled before going
     * up, so no stale result is saved after leaving.
     */
    override fun onBack(): Boolean {
        if (biometricIsActive) {
            biometricIsActive = false
            // сброс отпечатка, если он был и при системной отмене аутентификации
            settingViewModel.resetFingerMode()
            biometricPrompt?.cancelAuthentication()
        }
        navigator.navigateUp(this)
        return false
    }
}
