/*
 * Shows a four-circle PIN entry screen: its keypad sends digits to a view model, and the view
 * model's state and one-off events are drawn back into the layout. Koin supplies the view model,
 * built with the launch type read from the arguments, and a navigator. The parent supplies the
 * listener and biometric helper interfaces in onAttach. onViewCreated wires the header, the keypad
 * and the observers, and onStart tells the view model to start. Biometric prompts open from events
 * that carry a Cipher, and a successful prompt hands its unlocked cipher back to the view model to
 * decrypt the PIN.
 */
package ru.calrerel.dbosme.pincode.presentation

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricPrompt
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import javax.crypto.Cipher
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.pincode.R
import ru.calrerel.dbosme.pincode.api.BiometricHelper
import ru.calrerel.dbosme.pincode.api.OnLoadingListener
import ru.calrerel.dbosme.pincode.api.OnLogoutListener
import ru.calrerel.dbosme.pincode.api.OnPinCodeSuccess
import ru.calrerel.dbosme.pincode.databinding.FragmentPinLaunchBinding
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchViewModel.FillState
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchViewModel.PinCodeLaunchViewState

class PinCodeLaunchFragment : Fragment() {

    companion object {
        private const val LAUNCH_TYPE_EXTRA = "launch_type_extra"

        @JvmStatic
        fun getStartBundle(launchType: LaunchType): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(LAUNCH_TYPE_EXTRA, launchType)
            return bundle
        }

        @JvmStatic
        private fun PinCodeLaunchFragment.getLaunchTypeExtra(): LaunchType {
            // If the arguments are null or the key is missing, the launch type falls back to
            // CONFIRM_FOR_CHANGE, so a fragment created without getStartBundle runs the
            // change-confirmation flow.
            return arguments?.let { BundleCompat.getParcelable(it, LAUNCH_TYPE_EXTRA, LaunchType::class.java) } as? LaunchType
                ?: LaunchType.CONFIRM_FOR_CHANGE
        }
    }

    /**
     * The injection is lazy, so getLaunchTypeExtra runs on first use of viewModel, after the
     * arguments are attached.
     */
    private val viewModel: PinCodeLaunchViewModel by inject {
        parametersOf(getLaunchTypeExtra())
    }
    private val navigator: IBaseNavigator by inject()

    /**
     * Holds the latest prompt handed back by biometricHelper. It is used only to cancel that
     * prompt.
     */
    private var prompt: BiometricPrompt? = null
    /**
     * True from the moment obtainBiometricPrompt starts a session until any authentication error.
     * It decides whether the fingerprint button cancels the current prompt or asks for a new one.
     */
    private var fingerShow = true
    /**
     * Cleared by a failed attempt, which suppresses the permanent-lockout dialog for the rest of
     * that session. Each new prompt sets it again.
     */
    private var showPermanentLockoutMessage = true

    /**
     * These stay null if the parent does not implement the matching interface, and every call on
     * them uses ?., so those events are dropped.
     */
    private var onLoadingListener: OnLoadingListener? = null
    private var onPinCodeSuccess: OnPinCodeSuccess? = null
    private var onLogoutListener: OnLogoutListener? = null
    private var biometricHelper: BiometricHelper? = null
    private var logoutNoticeDialog: AlertDialog? = null

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires.
     * Only a grant leads to dialing; a denial does nothing.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) { call() }
    }

    private val callback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            fingerShow = false
            // Only the two lockout codes get extra handling. Any other error, such as a
            // cancellation, just clears fingerShow.
            when (errorCode) {
                BiometricPrompt.ERROR_LOCKOUT -> {
                    viewModel.onBiometricError()
                }
                BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                    if (showPermanentLockoutMessage) {
                        // Posting to the main looper makes the dialog build on the main thread,
                        // whichever thread delivers the callback.
                        Handler(Looper.getMainLooper()).post {
                            DialogUtils.showDialog(
                                context = requireContext(),
                                message = getString(R.string.pincode_fingerprint_lockout_permanent),
                                positiveBtn = getString(android.R.string.ok) to null
                            )
                        }
                    }
                }
            }
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            // A failure here means the biometric was not recognized and the prompt stays open.
            showPermanentLockoutMessage = false
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            Handler(Looper.getMainLooper()).post {
                // Only a cipher unlocked by the prompt is passed on. If the result has no crypto
                // object, nothing happens and the PIN keypad stays usable.
                result.cryptoObject?.cipher?.let { viewModel.decryptPin(it) }
            }
        }
    }

    private fun getFingerprintTimeoutMessage(remainingTime: Long): String {
        val timeout = 32000 // milliseconds
        // Worked example: remainingTime 12500 gives (32000 - 12500) / 1000 = 19, because integer
        // division drops the .5, and 19 fills the plural inserted into the lockout text.
        val seconds = ((timeout - remainingTime) / 1000).toInt()
        return getString(
            R.string.pincode_fingerprint_lockout,
            resources.getQuantityString(
                ru.calrerel.dbosme.framework.R.plurals.framework_seconds_cooldown_fingerprint,
                seconds,
                seconds
            )
        )
    }

    private fun initHeader() {
        binding.callOffice.setOnClickListener {
            val rationaleMessage =
                getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
            val permission = Manifest.permission.CALL_PHONE
            // There are three branches. If the permission is already granted, it dials. If a
            // rationale should be shown, it opens the settings dialog. Otherwise it makes the
            // system request, whose result arrives in requestPermissionLauncher.
            when {
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) == PackageManager.PERMISSION_GRANTED -> {
                    call()
                }
                ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission) -> {
                    showPermissionSettingsDialog(
                        this, this, rationaleMessage
                    )
                }
                else -> {
                    requestPermissionLauncher.launch(permission)
                }
            }
        }
    }

    private fun call() {
        // Hands a fixed tel: URI to the navigator.
        navigator.navigateToPhoneCall(requireContext(), "tel:88005550100")
    }

    private fun initKeyboardLayout() {
        binding.keyboard.buttonSpec.text = getString(R.string.pincode_launch_exit)
        // The special key becomes an exit button. The view model's LogoutSuccess event later
        // notifies the parent.
        binding.keyboard.buttonSpec.setOnClickListener { viewModel.logout() }
        // The button's visible label is sent as the digit, so each key's text must be exactly its
        // digit. A key with null text sends nothing.
        val clickListener: (View) -> Unit = { view -> (view as TextView).text?.toString()?.let { viewModel.onClick(it) } }
        listOf(
            binding.keyboard.button1,
            binding.keyboard.button2,
            binding.keyboard.button3,
            binding.keyboard.button4,
            binding.keyboard.button5,
            binding.keyboard.button6,
            binding.keyboard.button7,
            binding.keyboard.button8,
            binding.keyboard.button9,
            binding.keyboard.button0,
        ).forEach { button ->
            button.setOnClickListener { clickListener(it) }
        }
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not collect duplicates.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::onNewState)
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
    }

    private fun onNewState(state: PinCodeLaunchViewState) {
        binding.headerGroup.isVisible = state.showHeader
        binding.triesLeft.text = resources.getQuantityString(R.plurals.pincode_notify_try, state.triesLeft, state.triesLeft)
        binding.triesLeft.isVisible = state.showTries

        // The delete key acts as a fingerprint key only while nothing is typed and the state
        // allows it. Its listener is replaced on every state, so the old behavior never lingers.
        if (state.showButtonAsFingerprint && state.fillState is FillState.AwaitingInput) {
            binding.keyboard.buttonDelete.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_fingerprint))
            binding.keyboard.buttonDelete.setOnClickListener {
                // While a session is marked as showing, a tap cancels the prompt. After an error
                // callback clears fingerShow, the next tap asks the view model for a fresh prompt.
                if (fingerShow) {
                    prompt?.cancelAuthentication()
                } else {
                    viewModel.onObtainBiometricPromptClicked()
                }
            }
        } else {
            binding.keyboard.buttonDelete.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pin_code_delete))
            binding.keyboard.buttonDelete.setOnClickListener { viewModel.deleteSymbol() }
        }

        // The first emptyCount circles get fillResId and the rest stay empty.
        // FillInProgress(filled = 2) fills circles 1–2. Success or error colors all four circles,
        // and AwaitingInput leaves all four empty.
        when (val fillState = state.fillState) {
            FillState.AwaitingInput -> {
                updateTitle(isError = false)
                updateCircleColors(emptyCount = 0, fillResId = R.drawable.background_circle_fill)
            }
            is FillState.FillInProgress -> {
                updateTitle(isError = false)
                updateCircleColors(emptyCount = fillState.filled, fillResId = R.drawable.background_circle_fill)
            }
            FillState.FillSuccess -> {
                updateTitle(isError = false)
                updateCircleColors(emptyCount = circleViewsList.size, fillResId = R.drawable.background_circle_success)
            }
            FillState.FillError -> {
                updateTitle(isError = true)
                updateCircleColors(emptyCount = circleViewsList.size, fillResId = R.drawable.background_fill_error)
            }
        }.exhaustive
        // The null check stops a re-emitted state from stacking a second dialog. The field is
        // cleared only from the OK action, just before logging out.
        if (state.showLogoutDialog && logoutNoticeDialog == null) {
            logoutNoticeDialog = DialogUtils.showDialog(
                context = requireContext(),
                message = getString(R.string.pincode_logout_biometry_change_notice),
                positiveBtn = getString(android.R.string.ok) to {
                    logoutNoticeDialog = null
                    viewModel.logout()
                }
            )
        }
    }

    private fun onNewEvent(event: PinCodeLaunchViewModel.PinCodeLaunchEvent) {
        when (event) {
            PinCodeLaunchViewModel.PinCodeLaunchEvent.AuthenticationSuccessful -> {
                onPinCodeSuccess?.onLoginSuccess()
            }
            PinCodeLaunchViewModel.PinCodeLaunchEvent.InitFinished -> {
                // Both InitFinished and the initial prompt event notify the parent through
                // onLoading. Only the initial prompt event also opens a prompt.
                onLoadingListener?.onLoading()
            }
            is PinCodeLaunchViewModel.PinCodeLaunchEvent.ShowBiometricPrompt -> {
                obtainBiometricPrompt(event.cipher)
            }
            is PinCodeLaunchViewModel.PinCodeLaunchEvent.ShowInitialBiometricPrompt -> {
                onLoadingListener?.onLoading()
                obtainBiometricPrompt(event.cipher)
            }
            PinCodeLaunchViewModel.PinCodeLaunchEvent.LogoutSuccess -> {
                onLogoutListener?.onLogout()
            }
        }.exhaustive
    }

    private fun obtainBiometricPrompt(cipher: Cipher) {
        // A remaining time under 32000 cancels any open prompt and shows the timeout dialog
        // instead. At 40000, for example, the flags reset and biometricHelper builds the prompt
        // with the shared callback and the cipher.
        val timeoutRemaining = viewModel.getRemainingLockoutTime()
        if (timeoutRemaining < 32000) {
            prompt?.cancelAuthentication()
            DialogUtils.showDialog(
                requireContext(),
                getFingerprintTimeoutMessage(timeoutRemaining),
                positiveBtn = getString(android.R.string.ok) to null
            )
            return
        }

        fingerShow = true
        showPermanentLockoutMessage = true // Reset flag for new biometric session
        biometricHelper?.biometricPromptObtain(callback, cipher) { promp ->
            prompt = promp
        }
    }

    private fun updateTitle(isError: Boolean){
        val (titleText, titleColor) = if (isError) {
            getString(R.string.pincode_launch_pin_not_match) to ContextCompat.getColor(requireContext(), ru.calrerel.dbosme.framework.R.color.color_red)
        } else {
            // The normal title depends on the launch type, while the error title and its red color
            // are the same for both types.
            when (getLaunchTypeExtra()) {
                LaunchType.AUTHENTICATE -> getString(R.string.pincode_launch_title)
                LaunchType.CONFIRM_FOR_CHANGE -> getString(R.string.pincode_title_change)
            }.exhaustive to ContextCompat.getColor(requireContext(), ru.calrerel.dbosme.framework.R.color.text_title)
        }
        with(binding.screenTitle) {
            text = titleText
            setTextColor(titleColor)
        }
    }

    private fun updateCircleColors(emptyCount: Int, fillResId: Int) {
        circleViewsList.forEachIndexed { index, circleView ->
            val resId = if (index + 1 > emptyCount)
                R.drawable.background_circle_empty
            else
                fillResId
            circleView.setImageDrawable(ContextCompat.getDrawable(requireContext(), resId))
        }
    }

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPinLaunchBinding
    /**
     * Rebuilt from the current binding on every read, so it always points at the live views.
     */
    private val circleViewsList
        get() = with (binding.circles) {
            listOf(circle1, circle2, circle3, circle4)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each interface is cast separately with as?, so the parent may implement any subset of
        // them.
        parentInterfaceImpl?.let { parent ->
            onLoadingListener = parent as? OnLoadingListener
            onPinCodeSuccess = parent as? OnPinCodeSuccess
            biometricHelper = parent as? BiometricHelper
            onLogoutListener = parent as? OnLogoutListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPinLaunchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the fragment starts, including when it returns from the background, not
        // only on the first launch.
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding already exists here because onCreateView has run. The observers are attached
        // last, after the click wiring.
        initHeader()
        initKeyboardLayout()
        initObservers()
    }
}
