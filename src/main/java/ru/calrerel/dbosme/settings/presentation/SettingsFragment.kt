/*
 * Hosts the settings screen: a Compose UI that draws the SettingsViewModel state and turns the
 * view model's one-off events into dialogs, a bottom sheet, biometric prompts and navigation.
 * onCreateView builds the UI, which observes stateLiveData. onViewCreated then starts the view
 * model and subscribes to its events, so toggles and taps go to the view model and come back
 * either as new state or as events handled in onNewEvent. Biometric results arrive on a background
 * executor and are posted to the main looper before reaching the view model. currentDialog is
 * shared with onStop, which cancels it, and notificationBottomSheet is shared with the later step
 * events that update it.
 */
package ru.calrerel.dbosme.settings.presentation

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import java.util.concurrent.Executors
import javax.crypto.Cipher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.BlurUtils
import ru.telvolin.design.ModalCard
import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.CollapsingToolbarLayout
import ru.calrerel.dbosme.framework.compose.components.TextWithCheckBoxCell
import ru.calrerel.dbosme.framework.compose.components.TextWithIconCell
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.notifications.view.NotificationsProcessBottomSheet
import ru.calrerel.dbosme.settings.R
import ru.calrerel.dbosme.settings.navigation.ISettingsNavigator

class SettingsFragment : Fragment() {

    /**
     * Resolved lazily through Koin and scoped to this fragment, so the same instance survives view
     * recreation while the fragment lives.
     */
    private val viewModel by viewModel<SettingsViewModel>()
    private val analyticsSender: IAnalyticsSender by inject()
    /**
     * Koin receives this fragment as a parameter and resolves the navigator on first use, not at
     * construction.
     */
    private val navigator: ISettingsNavigator by inject { parametersOf(this) }

    /**
     * Each ShowBiometricPrompt event replaces this with a freshly built prompt.
     */
    private var biometricPrompt: BiometricPrompt? = null
    /**
     * Holds the sheet from the latest ShowNotificationProcessBottomSheet event; step events reach
     * it only while it is showing.
     */
    private var notificationBottomSheet: NotificationsProcessBottomSheet? = null
    /**
     * Only the fingerprint-settings and remove-fingerprint dialogs are stored here; their buttons
     * clear it, and onStop cancels whatever is still held.
     */
    private var currentDialog: AlertDialog? = null
    /**
     * Stays null unless the parent implements OnNavigationListener, in which case PIN taps
     * navigate; while null they do nothing.
     */
    private var onNavigationListener: OnNavigationListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When this lookup yields null the field keeps its previous value; a non-null parent that
        // isn't a listener clears it.
        val parent = parentInterfaceImpl
        if (parent != null) {
            onNavigationListener = if (parent is OnNavigationListener) {
                parent
            } else {
                null
            }
        }
    }

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Switches the status bar colour every time the view is built, before any content exists.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view's lifecycle rather than the fragment's, since a
            // back-stacked fragment can outlive its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // Seeding with viewModel.state gives the first frame real data before
                        // LiveData delivers its first value.
                        val state by viewModel.stateLiveData.observeAsState(initial = viewModel.state)
                        SettingsScreen(state = state)
                    }
                }
            }
        }
    }

    @Composable
    @Suppress("LongMethod")
    private fun SettingsScreen(state: SettingsViewModel.ViewState) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CollapsingToolbarLayout(
                title = stringResource(R.string.settings_title),
                onBackPressed = {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                },
                overlayContent = {
                    val buttonViewData =
                        ButtonCell2ViewData(
                            type = ButtonCell2ViewData.ButtonType.SECONDARY,
                            shape =
                                ButtonCell2ViewData.ButtonShape.RectangleShape(
                                    text = stringResource(R.string.settings_exit),
                                ),
                            clickListener = { onExitClicked() },
                        )
                    AndroidView(
                        modifier =
                            Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .padding(top = 16.dp, bottom = 25.dp),
                        factory = { context ->
                            ButtonCell2(context).apply {
                                // The view data is applied only once, in the factory; there is no
                                // update block, so later recompositions don't reapply it.
                                onResult(buttonViewData)
                            }
                        },
                    )
                },
                bottomContentPadding = 97.dp
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The switch doesn't flip itself; it shows isPushSwitchChecked, so a change
                    // only appears once the view model publishes new state.
                    TextWithCheckBoxCell(
                        text = stringResource(R.string.settings_push),
                        isChecked = state.isPushSwitchChecked,
                        onCheckedChange = viewModel::onPushSwitchChanged
                    )

                    // Without fingerprint hardware the row is left out entirely rather than
                    // disabled.
                    if (state.hasHardwareFingerPrint) {
                        TextWithCheckBoxCell(
                            text = stringResource(R.string.settings_login_fingerprint),
                            isChecked = state.isFingerPrintEnrolled,
                            onCheckedChange = viewModel::onFingerPrintEnrollSwitchChanged
                        )
                    }

                    // Both the label and the tap action follow pinMode, so the row says "add" and
                    // opens the add flow until a PIN exists.
                    TextWithIconCell(
                        text = when (state.pinMode) {
                            SettingsViewModel.PinMode.ADD -> stringResource(R.string.settings_toolbar_add)
                            SettingsViewModel.PinMode.CHANGE -> stringResource(R.string.settings_toolbar_change)
                        },
                        onClick = { onPinClicked(state.pinMode) }
                    )
                }
            }
            // Drawn last inside the centred Box, so the spinner sits over the toolbar layout while
            // progress is true.
            if (state.progress) {
                UiKitTheme {
                    CircularProgressIndicator()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is started before events are observed, and observing with
        // viewLifecycleOwner stops delivery when the view is destroyed.
        viewModel.onViewCreated()
        viewModel.getEvents().observe(viewLifecycleOwner) { onNewEvent(it) }
    }

    override fun onStop() {
        super.onStop()
        // Only the tracked dialog is cancelled; the lockout, PIN-required and enable-notifications
        // dialogs stay open across a stop.
        currentDialog?.cancel()
    }

    private fun onNewEvent(event: SettingsViewModel.SettingsEvent) {
        // Using the when as an expression via exhaustive makes the compiler require a branch
        // for every event type.
        when (event) {
            SettingsViewModel.SettingsEvent.NavigateToAuthorization -> navigator.navigateToAuthenticationActivity()
            SettingsViewModel.SettingsEvent.ShowPinRequiredDialog -> showPinForFingerPrintRequiredDialog()
            SettingsViewModel.SettingsEvent.ShowRemoveFingerAuthConfirmDialog -> showRemoveFingerAuthConfirmDialog()
            is SettingsViewModel.SettingsEvent.ShowLockoutDialog -> showBiometryLockoutDialog(event.secondsLeft)
            SettingsViewModel.SettingsEvent.ShowNoFingerPrintsEnrolledDialog -> showSettingsDialog()
            is SettingsViewModel.SettingsEvent.ShowBiometricPrompt -> showBiometricPrompt(event.cipher)
            SettingsViewModel.SettingsEvent.ShowLogoutErrorDialog -> showLogoutErrorDialog()
            SettingsViewModel.SettingsEvent.ShowEnableNotificationsDialog ->
                showEnableNotificationsDialog()
            is SettingsViewModel.SettingsEvent.ShowNotificationProcessBottomSheet ->
                notificationsBottomSheet(event.isChecked)

            is SettingsViewModel.SettingsEvent.NotificationProcessStep ->
                changeNotificationProcessStep(event.step)
        }.exhaustive
    }

    /**
     * These callbacks run on biometricExecutor, so each result is posted to the main looper before
     * touching the view model.
     */
    private fun authenticationCallback(): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                Handler(Looper.getMainLooper()).post {
                    // Only ERROR_LOCKOUT counts as fatal; any other code, including the user
                    // pressing the negative button, is reported as non-fatal.
                    viewModel.onBiometryAuthError(isFatal = errorCode == BiometricPrompt.ERROR_LOCKOUT)
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                Handler(Looper.getMainLooper()).post {
                    // A success without a crypto object or cipher is dropped: the view model isn't
                    // told at all.
                    val cipher = result.cryptoObject?.cipher
                    cipher?.let { viewModel.onBiometryAuthSuccess(cipher = it) }
                }
            }
        }
    }

    /**
     * BiometricPrompt requires negative button text when device credentials aren't allowed;
     * without it build() throws.
     */
    private fun createPromptInfo(): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(FrameworkR.string.framework_dialog_prompt_info_title))
            .setNegativeButtonText(getString(FrameworkR.string.framework_dialog_skip_negative_button_text))
            .build()
    }

    private fun createBiometricPrompt(): BiometricPrompt {
        // All prompts share one single-thread executor, kept for the process: a prompt's result
        // can still arrive after this fragment is destroyed (e.g. after a rotation).
        return BiometricPrompt(this, biometricExecutor, authenticationCallback())
    }

    /**
     * Retry calls logout again with no limit on attempts; the skip button has no action and only
     * closes the dialog.
     */
    private fun showLogoutErrorDialog() {
        DialogUtils.showDialog(
            context = requireContext(),
            message = resources.getString(R.string.settings_logout_error),
            positiveBtn = resources.getString(FrameworkR.string.framework_action_retry) to {
                viewModel.logout()
            },
            negativeBtn = resources.getString(FrameworkR.string.framework_dialog_skip_negative_button_text) to null
        )
    }

    /**
     * Not cancelable, so only its two buttons close it; the positive button leaves the app for
     * system notification settings.
     */
    private fun showEnableNotificationsDialog() {
        AlertDialog.Builder(requireContext(), FrameworkR.style.AlertDialog)
            .setCancelable(false)
            .setTitle(ru.calrerel.dbosme.notifications.R.string.notifications_enable_dialog_title)
            .setMessage(ru.calrerel.dbosme.notifications.R.string.notifications_enable_dialog_message)
            .setPositiveButton(
                ru.calrerel.dbosme.notifications.R.string.notifications_enable_dialog_enable,
                { _, _ -> openSettingsToEnableNotifications() }
            )
            .setNegativeButton(
                ru.calrerel.dbosme.notifications.R.string.notifications_enable_dialog_cancel,
                { dialog, _ -> dialog.cancel() }
            )
            .create()
            .show()
    }

    /**
     * Each event builds a new sheet and overwrites the reference without dismissing the previous
     * one; retry re-sends the same isChecked value, so a retried enable stays an enable.
     */
    private fun notificationsBottomSheet(isChecked: Boolean) {
        notificationBottomSheet = NotificationsProcessBottomSheet(
            retry = { viewModel.enableNotification(isChecked) },
            feedback = { navigator.navigateToFeedback() },
            process = if (isChecked) {
                NotificationsProcessBottomSheet.NotificationsProcess.Enabling
            } else {
                NotificationsProcessBottomSheet.NotificationsProcess.Disabling
            },
            context = requireContext()
        )
        notificationBottomSheet?.show()
    }

    private fun changeNotificationProcessStep(step: NotificationsProcessBottomSheet.Step) {
        notificationBottomSheet?.apply {
            // Steps that arrive before a sheet exists or after it is dismissed are ignored.
            if (isShowing) switchStep(step)
        }
    }

    private fun showBiometricPrompt(cipher: Cipher) {
        // A new prompt is bound to this fragment and a new callback on each request, so results go
        // to the current fragment's view model.
        biometricPrompt = createBiometricPrompt()
        // on below line we are calling authenticate method.
        biometricPrompt?.authenticate(
            createPromptInfo(),
            BiometricPrompt.CryptoObject(cipher)
        )
    }

    /**
     * The message is the lockout text, a space, then the plural form chosen by seconds; with 30,
     * the quantity string for 30 is picked and 30 is substituted into it.
     */
    private fun showBiometryLockoutDialog(seconds: Int) {
        AlertDialog.Builder(requireContext(), FrameworkR.style.AlertDialog)
            .setMessage(
                "${getString(R.string.settings_fingerprint_lockout_settings)} " +
                    resources.getQuantityString(
                        FrameworkR.plurals.framework_seconds_cooldown_fingerprint,
                        seconds,
                        seconds
                    )
            )
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    private fun showSettingsDialog() {
        // Uses the nullable context, unlike the other dialogs, which call requireContext.
        currentDialog = AlertDialog.Builder(context, FrameworkR.style.AlertDialog)
            .setMessage(FrameworkR.string.framework_dialog_pincode_settings)
            .setCancelable(false)
            .setPositiveButton(FrameworkR.string.framework_dialog_pincode_settings_positive) { dialog, _ ->
                navigator.navigateToPhoneSetting(requireContext())
                dialog.cancel()
                currentDialog = null
            }
            .setNegativeButton(FrameworkR.string.framework_dialog_skip_negative_button_text) { dialog, _ ->
                dialog.cancel()
                currentDialog = null
            }.create()
        currentDialog?.show()
    }

    private fun openSettingsToEnableNotifications() {
        // On API 26 and above this opens the app's own notification page, identified by the
        // package extra; older versions fall back to the app details page addressed by a package:
        // URI.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            }
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:${requireContext().packageName}")
            }
        }
        startActivity(intent)
    }

    private fun showRemoveFingerAuthConfirmDialog() {
        // Stored before showing so onStop can cancel it; the view model hears about removal only
        // through the positive button.
        currentDialog = AlertDialog.Builder(context, FrameworkR.style.AlertDialog)
            .setMessage(getString(R.string.settings_dialog_settings_fingerprint_delete))
            .setCancelable(false)
            .setPositiveButton(R.string.settings_dialog_settings_positive_button_yes) { dialog, _ ->
                viewModel.onRemoveFingerAuthConfirmed()
                dialog.cancel()
                currentDialog = null
            }
            .setNegativeButton(FrameworkR.string.framework_dialog_skip_negative_button_text) { dialog, _ ->
                dialog.cancel()
                currentDialog = null
            }
            .create().also { it.show() }
    }

    private fun showPinForFingerPrintRequiredDialog() {
        // Not stored in currentDialog, so it stays open through onStop.
        AlertDialog.Builder(activity, FrameworkR.style.AlertDialog)
            .setMessage(getString(R.string.settings_finger_activate_pin_empty))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun onExitClicked() {
        // Logged before the modal appears, so every tap counts even if the user then cancels.
        analyticsSender.sendEvent(
            event = AnalyticsEvent(
                eventName = "-_Настройки_Настройки_Выйти_клик"
            )
        )
        val title = getString(R.string.settings_dialog_exit_title)
        val description = getString(R.string.settings_dialog_exit_description)
        val positiveButtonText = getString(R.string.settings_dialog_exit_positive_button)
        // Logout is requested before removeBlur runs; both buttons call removeBlur.
        val positiveButtonOnClickListener = View.OnClickListener {
            viewModel.logout()
            BlurUtils.removeBlur(this)
        }
        val negativeButtonText = getString(R.string.settings_dialog_exit_negative_button)
        val negativeButtonOnClickListener = View.OnClickListener {
            BlurUtils.removeBlur(this)
        }

        ModalCard.ModalCardBuilder(
            title = title,
            message = description,
            primaryButtonText = positiveButtonText,
            primaryButtonClickListener = positiveButtonOnClickListener,
            secondaryButtonText = negativeButtonText,
            secondaryButtonClickListener = negativeButtonOnClickListener
        ).build().show(parentFragmentManager, ModalCard.TAG)
    }

    private fun onPinClicked(pinMode: SettingsViewModel.PinMode) {
        // ADD only navigates; CHANGE navigates and then logs, so a missing listener still sends
        // the CHANGE analytics event.
        when (pinMode) {
            SettingsViewModel.PinMode.ADD -> onNavigationListener?.onNavigation(
                type = NavigationType.SETTINGS_TO_PINCODE_SETUP,
                bundle = SettingPincodeFragment.getStartBundle(SettingPincodeFragment.SetupType.ADD_FROM_SETTINGS)
            )
            SettingsViewModel.PinMode.CHANGE -> {
                onNavigationListener?.onNavigation(
                    type = NavigationType.SETTINGS_TO_PINCODE_SETUP,
                    bundle = SettingPincodeFragment.getStartBundle(
                        SettingPincodeFragment.SetupType.CHANGE_FROM_SETTINGS
                    )
                )
                analyticsSender.sendEvent(
                    event = AnalyticsEvent(
                        eventName = "-_Настройки_Настройки_Изменить ПИН-код_клик"
                    )
                )
            }
        }.exhaustive
    }

    private companion object {
        /**
         * One thread delivers prompt callbacks one at a time, in arrival order, and is never shut
         * down.
         */
        val biometricExecutor = Executors.newSingleThreadExecutor()
    }
}
