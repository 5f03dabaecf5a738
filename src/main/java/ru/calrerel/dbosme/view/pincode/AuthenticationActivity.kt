/*
 * Runs the authentication flow: login or pin-code launch through the navigation graph, an optional
 * privacy-policy overlay, and finally a hand-off to NavigationActivity. After a pin is set, the
 * user is offered biometric enrollment. Encryptor supplies a cipher, the prompt authenticates with
 * it, and on success the pin is encrypted with that cipher and saved through PinCodeRepository.
 * The flags successPin, errorLockout and pinCode outlive onStop, so dialogs cancelled there are
 * rebuilt in onStart. Most success, decline and skip paths end in startNavigationActivity, which
 * always finishes this activity.
 */
package ru.calrerel.dbosme.view.pincode

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import java.util.concurrent.Executors
import javax.crypto.Cipher
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.appupdate.custom.presentation.CustomAppUpdateFragment
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.base.NotifyConnectionActivity
import ru.calrerel.dbosme.framework.utils.setupSystemBars
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.pincode.api.BiometricHelper
import ru.calrerel.dbosme.pincode.api.OnLoadingListener
import ru.calrerel.dbosme.pincode.api.OnLogoutListener
import ru.calrerel.dbosme.pincode.api.OnPinCodeListener
import ru.calrerel.dbosme.pincode.api.OnPinCodeSuccess
import ru.calrerel.dbosme.pincode.data.PinCodeRepository
import ru.calrerel.dbosme.pincode.presentation.LaunchType
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchFragment
import ru.calrerel.dbosme.pincode.presentation.PinCodeSetupFragment
import ru.calrerel.dbosme.privacypolicy.api.OnPrivacyPolicyAcceptedListener
import ru.calrerel.dbosme.privacypolicy.data.PrivacyPolicyStorage
import ru.calrerel.dbosme.privacypolicy.presentation.PrivacyPolicyFragment
import ru.calrerel.dbosme.view.NavigationActivity
import ru.calrerel.dbosme.view_model.authorization.AuthenticationViewModel

/**
 * Child fragments reach this activity through the implemented listener interfaces, so each
 * override below is an entry point driven by a fragment rather than by the activity itself.
 */
class AuthenticationActivity : NotifyConnectionActivity(),
    OnAuthNavigationListener, OnPinCodeListener, OnLoadingListener, OnLogoutListener,
    OnPinCodeSuccess, BiometricHelper, OnPrivacyPolicyAcceptedListener {

    /**
     * Assigned in onCreate after setContentView, because the nav host lives in that layout; the
     * listener callbacks rely on it being set by then.
     */
    private lateinit var navController: NavController
    /**
     * Kept in fields only so that onStop can cancel whichever of these three dialogs is open.
     */
    private var alertDialogSettings: AlertDialog? = null
    private var alertDialogLockout: AlertDialog? = null
    private var alertDialogFingerprint: AlertDialog? = null
    /**
     * Holds at most one pending prompt launch; a second deferred request replaces the first one.
     */
    private var onWindowGotFocusCallback: (() -> Unit)? = null

    private val viewModel: AuthenticationViewModel by viewModel()
    private val analyticsSender: IAnalyticsSender by inject()
    private val navigator: IBaseNavigator by inject()

    /**
     * Hosts the privacy-policy overlay, separate from the nav_fragment host that holds the
     * authentication graph.
     */
    private val fragmentContainerView: FragmentContainerView by lazy {
        findViewById(R.id.fragmentContainerView)
    }
    private val privacyPolicyStorage: PrivacyPolicyStorage = get()
    private val antifraud: IAntifraudContainer = get()

    private val rootLayout: ConstraintLayout by lazy {
        findViewById(R.id.authenticationRootLayout)
    }
    /**
     * Read by the pre-draw listener on Android 12 and later; it is only ever set to true there.
     */
    private var showRootLayout = false
    /**
     * Set by onLoading; onPrivacyPolicyAccepted uses it to decide whether the root must stay
     * hidden until content arrives.
     */
    private var isContentLoaded = false

    /**
     * Comes from the launch extra. When true, startNavigationActivity only finishes, returning to
     * whatever lies below this activity, and onLogout clears it.
     */
    private var hasExtendLifeApp = false
    /**
     * Set in onPinCodeComplete right after pinCode is assigned, so onStart reads the lateinit
     * pinCode only when it is initialised.
     */
    private var successPin: Boolean = false
    private var errorLockout: Boolean = false
    private var successFinger: Boolean = false
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var encoder: Encryptor
    private lateinit var pinCode: String
    /**
     * Consumed at most once: startNavigationActivity clears it after building the deep-link
     * intent.
     */
    private var deeplink: String? = null

    /**
     * The prompt is created and started in one step, so the callback's result carries the same
     * cipher that is wrapped here.
     */
    override fun biometricPromptObtain(
        callback: BiometricPrompt.AuthenticationCallback,
        cipher: Cipher
    ): BiometricPrompt {
        return createBiometricPrompt(callback)
            .also {
                it.authenticate(
                    createPromptInfo(),
                    BiometricPrompt.CryptoObject(cipher)
                )
            }
    }

    /**
     * A prompt can only be started while the window has focus; otherwise the launch is parked and
     * replayed by onWindowFocusChanged.
     */
    override fun biometricPromptObtain(
        callback: BiometricPrompt.AuthenticationCallback,
        cipher: Cipher,
        onObtained: ((BiometricPrompt) -> Unit)?
    ) {
        if (hasWindowFocus()) {
            onObtained?.invoke(biometricPromptObtain(callback, cipher))
        } else {
            // The parked lambda clears itself before it runs, so a later focus gain cannot start a
            // second prompt.
            onWindowGotFocusCallback = {
                onWindowGotFocusCallback = null
                onObtained?.invoke(biometricPromptObtain(callback, cipher))
            }
        }
    }

    /**
     * The builder needs negative button text because device credentials are not allowed, and
     * build() would throw without it.
     */
    private fun createPromptInfo(): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(FrameworkR.string.framework_dialog_prompt_info_title))
            .setNegativeButtonText(getString(FrameworkR.string.framework_dialog_skip_negative_button_text))
            .build()
    }

    private fun createBiometricPrompt(callback: BiometricPrompt.AuthenticationCallback): BiometricPrompt {
        // All prompts share one single-thread executor, kept for the process (a prompt's result can
        // still arrive after a rotation destroyed this activity), and both authentication callbacks
        // run on that thread rather than on the main thread.
        return BiometricPrompt(this, biometricExecutor, callback)
    }

    /**
     * The pin is captured here so the success branch can encrypt it with the cipher the prompt
     * just authorised.
     */
    fun callbackObtain(pin: String): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Pressing the negative button or cancelling counts as declining: the flag is
                // stored as false and the flow moves on.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                    sharedPreferences.edit().putBoolean("key_fingerprint", false).apply()
                    startNavigationActivity()
                }
                // On lockout the time since boot is stored and errorLockout is set, so onStart
                // shows the lockout dialog instead of enrollment. The dialog itself is posted on
                // the main looper with a 2000 ms delay. Any other error code fails both checks and
                // leaves the user on this screen.
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                    errorLockout = true
                    sharedPreferences.edit()
                        .putLong(
                            "lockout_error_fingerprint",
                            SystemClock.elapsedRealtime()
                        )
                        .apply()
                    runOnUiThread {
                        Handler(Looper.getMainLooper()).postDelayed(
                            { showErrorLockoutDialog() },
                            2000
                        )
                    }
                }
            }

            /**
             * The flag is written before encryption. The pin is sealed with the authorised cipher
             * under alias "pin_finger", the same alias passed to encryptWithAuth, and saved under
             * "key_pref_pin_code_finger".
             */
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                result.cryptoObject?.cipher
                sharedPreferences.edit().putBoolean("key_fingerprint", true).apply()
                val fingerprintCipher: Cipher = result.cryptoObject?.cipher!!
                val data = encoder.encrypt(pin, fingerprintCipher)
                val entity = SecureEntity(
                    data.encrypt,
                    data.encryptCipher, "pin_finger"
                )
                PinCodeRepository(baseContext).saveEncryptData("key_pref_pin_code_finger", entity)
                startNavigationActivity()
            }
        }
    }

    /**
     * Strong biometrics are required because authentication here goes through a CryptoObject,
     * which class-3 biometrics back.
     */
    private fun isAuthEnable(): Boolean {
        return BiometricManager.from(this).canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * The dialog is shown at once and also returned, so the caller can keep it for onStop. It is
     * not cancelable, so the user must choose a button.
     */
    private fun createFingerPrintAlertDialog(pin: String): AlertDialog {
        analyticsSender.sendEvent(AnalyticsEvent("-_Авторизация_Биометрия_-_показ "))

        return AlertDialog.Builder(this)
            .setView(R.layout.dialog_fingerprint_add)
            .setPositiveButton(R.string.dialog_fingerprint_positive_button) { di, _ ->
                analyticsSender.sendEvent(AnalyticsEvent("-_Авторизация_Биометрия_Включить_клик"))

                successFinger = true
                // If strong biometrics cannot be used, for example when none are enrolled, the
                // user is sent to the settings dialog instead of a prompt.
                if (isAuthEnable()) {
                    di.cancel()
                    encoder.encryptWithAuth("pin_finger") { cipher ->
                        biometricPromptObtain(callbackObtain(pin), cipher)
                    }
                } else {
                    showSettingsDialog()
                    di.cancel()
                }
            }
            .setNegativeButton(FrameworkR.string.framework_action_cancel) { di, _ ->
                analyticsSender.sendEvent(AnalyticsEvent("-_Авторизация_Биометрия_Отменить_клик"))

                sharedPreferences.edit().putBoolean("key_fingerprint", false).apply()
                startNavigationActivity()
                di.cancel()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * The positive button opens phone settings without leaving this screen; only the negative
     * button records a decline and continues.
     */
    private fun showSettingsDialog() {
        alertDialogSettings = AlertDialog.Builder(this)
            .setMessage(R.string.dialog_pincode_settings)
            .setPositiveButton(FrameworkR.string.framework_dialog_pincode_settings_positive) { di, _ ->
                navigator.navigateToPhoneSetting(this)
                di.cancel()
            }
            .setNegativeButton(FrameworkR.string.framework_dialog_skip_negative_button_text) { di, _ ->
                sharedPreferences.edit().putBoolean("key_fingerprint", false).apply()
                startNavigationActivity()
                di.cancel()
            }
            .setCancelable(false)
            .create()
        alertDialogSettings?.show()
    }

    /**
     * OK is the only way out: biometrics are marked off and navigation proceeds.
     */
    private fun showErrorLockoutDialog() {
        alertDialogLockout = AlertDialog.Builder(this)
            .setMessage(getString(R.string.error_fingerprint_lockout))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { di, _ ->
                sharedPreferences.edit().putBoolean("key_fingerprint", false).apply()
                startNavigationActivity()
                di.cancel()
            }
            .create()
        alertDialogLockout?.show()
    }

    /**
     * Runs after a fresh login: the login is recorded with true, then the graph moves to pin setup
     * in SET_AFTER_LOGIN mode.
     */
    override fun onAuthComplete() {
        viewModel.onLoginSuccess(applicationContext, true)
        navController.navigate(
            R.id.action_authorizationFragment_to_pincodeSetupFragment,
            PinCodeSetupFragment.getStartBundle(PinCodeSetupFragment.SetupType.SET_AFTER_LOGIN)
        )
    }

    /**
     * This login path records false and skips pin setup, going straight to navigation.
     */
    override fun onLoginSuccess() {
        viewModel.onLoginSuccess(applicationContext, false)
        startNavigationActivity()
    }

    override fun onPinCodeComplete(pinCode: String) {
        this.pinCode = pinCode
        // Only the complete absence of biometric hardware, checked at the weak level, skips the
        // offer. Other results, such as nothing enrolled, still show the dialog, whose positive
        // button then checks the strong level.
        if (BiometricManager.from(this).canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_WEAK
            ) == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        ) {
            startNavigationActivity()
        } else {
            //  если есть сохраненный стейт, то диалог добавления отпечатка сам покажется при вызове onStart
            successPin = true
            alertDialogFingerprint = createFingerPrintAlertDialog(pinCode)
        }
    }

    /**
     * Clearing the flag makes the next exit launch NavigationActivity instead of just finishing.
     */
    override fun onLogout() {
        hasExtendLifeApp = false
        navController.navigate(R.id.action_pinCodeLaunchFragment_to_authorizationFragment)
    }

    /**
     * When the policy is still pending, showPrivacyPolicyFragment has already revealed the root,
     * so it is not shown again here.
     */
    override fun onLoading() {
        isContentLoaded = true
        if (!privacyPolicyStorage.getShowPolicy()) {
            showRootView()
        }
    }

    /**
     * If content has not loaded yet, the root is hidden again until onLoading reveals it. The
     * fragment is found by the tag used when it was added.
     */
    override fun onPrivacyPolicyAccepted() {
        privacyPolicyStorage.markPrivacyPolicyAsShown()

        if (!isContentLoaded) rootLayout.visibility = View.GONE
        supportFragmentManager
            .findFragmentByTag("PRIVACY_POLICY_FRAGMENT")
            ?.let {
                supportFragmentManager
                    .beginTransaction()
                    .remove(it)
                    .commit()
            }
        fragmentContainerView.visibility = View.GONE
    }

    /**
     * The root is revealed right away so the policy is visible even before onLoading fires.
     */
    private fun showPrivacyPolicyFragment() {
        fragmentContainerView.visibility = View.VISIBLE
        val fragment = PrivacyPolicyFragment()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragmentContainerView, fragment, "PRIVACY_POLICY_FRAGMENT")
            .commit()
        showRootView()
    }

    /**
     * On Android 12 and later, setting the flag lets the pre-draw listener release the first
     * frame.
     */
    private fun showRootView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showRootLayout = true
        }
        rootLayout.visibility = View.VISIBLE
        setupSystemBars(android.R.color.white, false)
    }

    /**
     * NavigateToCustomUpdate is the only event handled; forceInstall is passed on to the update
     * fragment.
     */
    fun onNewEvent(event: AuthenticationViewModel.AuthenticationEvent) {
        when (event) {
            is AuthenticationViewModel.AuthenticationEvent.NavigateToCustomUpdate -> {
                CustomAppUpdateFragment.launch(
                    supportFragmentManager,
                    event.forceInstall
                )
            }
        }
    }

    override fun onSpecButtonClick() {
        analyticsSender.sendEvent(AnalyticsEvent("-_Авторизация_Короткий код_Пропустить_клик"))
        showSkipAlertDialog()
    }

    /**
     * Confirming skips straight to navigation; the negative button only closes the dialog and
     * leaves the pin screen in place.
     */
    private fun showSkipAlertDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.dialog_skip_message)
            .setPositiveButton(R.string.dialog_skip_positive_button_text) { di, _ ->
                startNavigationActivity()
                di.cancel()
            }
            .setNegativeButton(FrameworkR.string.framework_dialog_skip_negative_button_text) { di, _ ->
                di.cancel()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * The tariff cache is cleared only when a new NavigationActivity is started. The clear-task
     * flags make it the root of a new task, and finish() runs on both branches.
     */
    private fun startNavigationActivity() {
        if (!hasExtendLifeApp) {
            viewModel.clearTariffCache()
            val deeplink = this.deeplink
            if (deeplink == null) {
                startActivity(Intent(this, NavigationActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
            } else {
                val intent = NavigationActivity.getNavigateToNavigationActivityIntent(
                    this,
                    deeplink,
                    null,
                    true
                )
                startActivity(intent)
                this.deeplink = null
            }
        }
        finish()
    }

    /**
     * Order matters: the antifraud session is cleared and the app life extended before the layout
     * and navigation are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        antifraud.clearSession()
        appJobHelper.extendLifeApp()
        if (intent?.extras?.getBoolean(INTENT_EXTRA_APP_TERMINATE) == true) finish()

        setContentView(R.layout.activity_authentication)

        // On Android 12 and later, returning false from onPreDraw suppresses drawing until
        // showRootLayout becomes true; the listener then removes itself and lets the frame
        // through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val content: View = findViewById(android.R.id.content)
            content.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        return if (showRootLayout) {
                            content.viewTreeObserver.removeOnPreDrawListener(this)
                            true
                        } else {
                            false
                        }
                    }
                }
            )
        }

        // Both extras are read from the launching intent; with no extras, the life-extend flag
        // evaluates to false.
        deeplink = intent?.getStringExtra(INTENT_EXTRA_DEEP_LINK_NAVIGATION)
        hasExtendLifeApp = intent?.extras?.getBoolean(INTENT_EXTRA_APP_LIFE_EXTEND) == true
        encoder = Encryptor(this)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        navController = Navigation.findNavController(this, R.id.nav_fragment)

//        если есть сохранённая организация, переходить на PinCodeLaunchFragment
        if (get<OrganizationStorage>().organizationId.isNotEmpty()) {
            startLaunchFragment()
        }

        // The policy overlay is added on top of whichever graph destination was chosen above.
        if (privacyPolicyStorage.getShowPolicy()) {
            showPrivacyPolicyFragment()
        }

        // Observation is tied to this activity's lifecycle, so events arrive only while it is at
        // least started.
        viewModel.event.observe(this) { onNewEvent(it) }
    }

    /**
     * The authentication graph is re-inflated with the pin launch screen as its start destination,
     * and AUTHENTICATE start arguments are passed with it.
     */
    private fun startLaunchFragment() {
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.nav_graph_authentication).apply {
                setStartDestination(R.id.pinCodeLaunchFragment)
            },
            PinCodeLaunchFragment.getStartBundle(LaunchType.AUTHENTICATE)
        )
    }

    /**
     * After the default back handling, a new instance is launched with the terminate extra and
     * clear-task flags; that instance finishes in onCreate.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        appTerminate(this)
    }

    /**
     * The fingerprint dialog cancelled in onStop is rebuilt here, or replaced by the lockout
     * dialog if lockout was hit.
     */
    override fun onStart() {
        super.onStart()
        if (successPin) {
            if (errorLockout) {
                showErrorLockoutDialog()
            } else {
                alertDialogFingerprint = createFingerPrintAlertDialog(pinCode)
            }
        }
    }

    /**
     * Open dialogs are cancelled when the activity stops; onStart recreates them from the saved
     * flags.
     */
    override fun onStop() {
        super.onStop()
        alertDialogSettings?.cancel()
        alertDialogLockout?.cancel()
        alertDialogFingerprint?.cancel()
    }

    /**
     * Вызывает отложенный колбэк, когда окно получает фокус
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            onWindowGotFocusCallback?.invoke()
        }
    }

    companion object {

        private val biometricExecutor = Executors.newSingleThreadExecutor()
        const val INTENT_EXTRA_DEEP_LINK_NAVIGATION = "intent_extra.deep.link.navigation"
        /**
         * Public so callers can build their own intents; start sets it from its extendLife
         * argument.
         */
        const val INTENT_EXTRA_APP_LIFE_EXTEND = "intent_extra.APP.LIFE.EXTEND"
        private const val INTENT_EXTRA_APP_TERMINATE = "intent_extra.APP.TERMINATE"

        /**
         * The clear-task flags remove the existing task, and the terminate extra makes the fresh
         * instance finish immediately.
         */
        fun appTerminate(context: Context) {
            val intent = Intent(context, AuthenticationActivity::class.java)
            intent.putExtra(INTENT_EXTRA_APP_TERMINATE, true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }

        /**
         * Only NEW_TASK is set, so the existing back stack is kept; with extendLife true, a
         * successful check just finishes and returns to it.
         */
        fun start(
            context: Context,
            extendLife: Boolean = false
        ) {
            val intent = Intent(context, AuthenticationActivity::class.java)
            intent.putExtra(INTENT_EXTRA_APP_LIFE_EXTEND, extendLife)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
