/*
 * Starts the questionnaire SDK and decides when to show the general poll. initialize builds the
 * SDK in a background job and also starts a 60-second countdown and a permissions fetch. Each of
 * these ends by calling checkAndShowGeneralPoll, which shows the poll only when every condition
 * holds at that moment. A registered fragment supplies the navigation target, and a returning
 * internet connection restarts the countdown. The flags, permissions and jobs are shared by
 * several coroutines, so the check-and-launch step is synchronized.
 */
package ru.calrerel.dbosme.polls.domain

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.ru.stream.mtsquestionnaire.TnpsSdk
import com.ru.stream.mtsquestionnaire.TnpsSdkImpl
import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.data_models.AppData
import java.net.NetworkInterface
import java.security.KeyStore
import java.util.Collections
import java.util.UUID
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.polls.api.data.model.PollPermissions
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.polls.api.domain.IPollsInteractor
import ru.calrerel.dbosme.polls.api.domain.PollEvent
import ru.calrerel.dbosme.polls.api.presentation.INavigateToPollFragment
import timber.log.Timber

class PollManager(
    private val appCoroutineScope: CoroutineScope,
    private val coroutineContextProvider: ICoroutineContextProvider,
    private val pollsInteractor: IPollsInteractor,
    private val organizationStorage: OrganizationStorage
) : IPollManager {

    companion object {
        private const val APPLICATION_ID = "YOUR_APPLICATION_ID"

        private const val LOG_INFO_PREFIX = "Info: "
        private const val LOG_ERROR_PREFIX = "Error: "
        private const val LOG_TAG = "TnpsSdk"

        /**
         * Used both as the general-poll countdown and as the retry interval for loading
         * permissions and the user phone.
         */
        private const val DELAY_SIXTY_SECONDS = 60_000L
        /**
         * Wait after a fragment registers, before the first check.
         */
        private const val DELAY_PENDING_ONBOARDING = 5_000L

        private const val OPERATION_SYSTEM = "Android"

        /**
         * Only this interface's hardware address is read when building the token.
         */
        private const val WIFI_NETWORK_INTERFACE_NAME = "wlan0"

        // For these numbers a random token is generated instead of a device identifier
        private val DEBUG_MSISDN_MAIN_LIST = listOf("70000000001", "70000000002")
    }

    /**
     * Stays null until the startup job builds it; until then getPollAddress resolves to null.
     */
    private var tnpsSdk: TnpsSdk? = null
    private var pollPermissions = PollPermissions()
    /**
     * Holds one fragment at a time; a later registration replaces the earlier one.
     */
    private var generalPollSubscriber: Fragment? = null
    /**
     * Set to false once a poll is shown or onGeneralError is called; nothing in this class sets it
     * back to true.
     */
    private var isGeneralPollEnabled = true
    /**
     * The coroutine that looks up the address and navigates; checkAndShowGeneralPoll skips while
     * it is active.
     */
    private var currentJob: Job? = null
    /**
     * Being non-null marks that startup has run; a phone reset joins it so the SDK exists before
     * it is updated.
     */
    private var sdkJob: Job? = null
    private var didGeneralPollDelayPass = false

    /**
     * Held in one property so subscribe and unSubscribe get the same lambda instance, letting
     * removal match it.
     */
    private val onInternetAvailable = {
        currentJob?.cancel()
        didGeneralPollDelayPass = false
        enableGeneralPollAfterDelay()
    }

    override fun initialize(context: Context, resetPhone: Boolean) {
        // Guards the sdkJob check, so concurrent calls cannot launch two startups.
        synchronized(this) {
            when {
                sdkJob == null -> {
                    sdkJob = appCoroutineScope.launch {
                        // Suspends, retrying, until the phone is readable, so the SDK is built
                        // only after that.
                        val msisdnMain = getUserPhone()
                        tnpsSdk = TnpsSdkImpl(context, getLogger(), getTrustManager()).also { sdk ->
                            sdk.start(
                                AppData(
                                    APPLICATION_ID,
                                    getToken(context, msisdnMain),
                                    msisdnMain,
                                    null,
                                    OPERATION_SYSTEM,
                                    Build.VERSION.SDK_INT.toString(),
                                    getVersionName(context)
                                )
                            )
                        }
                    }

                    // Countdown and permission fetch run alongside startup, not after it.
                    enableGeneralPollAfterDelay()
                    getGeneralPollPermissions()
                }
                // With an existing SDK, resetPhone=false does nothing; true resets permissions and
                // the countdown so the poll is judged again for the new phone.
                resetPhone -> {
                    appCoroutineScope.launch {
                        // Waits for startup, so tnpsSdk is set before the phone is changed.
                        sdkJob?.join()
                        tnpsSdk?.setCurrentMsisdnMain(getUserPhone())
                    }

                    pollPermissions = PollPermissions()
                    didGeneralPollDelayPass = false
                    enableGeneralPollAfterDelay()
                    getGeneralPollPermissions()
                }
            }
        }
    }

    override fun onGeneralError() {
        isGeneralPollEnabled = false
    }

    override fun setGeneralPollCallingFragment(generalPollSubscriber: Fragment) {
        this.generalPollSubscriber = generalPollSubscriber
        (generalPollSubscriber.activity as? NetworkAvailableSubscriber)?.subscribe(onInternetAvailable)
        appCoroutineScope.launch {
            delay(DELAY_PENDING_ONBOARDING)
            checkAndShowGeneralPoll()
        }
    }

    override fun removeGeneralPollCallingFragment(fragment: Fragment) {
        (fragment.activity as? NetworkAvailableSubscriber)?.unSubscribe(onInternetAvailable)
        // Unsubscribing happens for any fragment, but state is cleared only when it is the current
        // subscriber.
        if (generalPollSubscriber == fragment) {
            generalPollSubscriber = null
            currentJob?.cancel()
        }
    }

    /**
     * Called from several coroutines; serializing it keeps two callers from both seeing no active
     * job and launching two lookups.
     */
    @Synchronized
    private fun checkAndShowGeneralPoll() {
        // For example, countdown passed, showGeneral true, a fragment set and no running job: a
        // lookup starts. If any part fails, the next trigger checks again.
        if (isGeneralPollEnabled && didGeneralPollDelayPass && pollPermissions.showGeneral && generalPollSubscriber != null &&
            currentJob?.isActive != true
        ) {
            currentJob = appCoroutineScope.launch {
                getPollAddress(PollEvent.GENERAL)
                    ?.let { event ->
                        generalPollSubscriber?.let { fragment ->
                            val pendingOnboarding = fragment.childFragmentManager.findFragmentByTag("onboarding_tag")
                            // While onboarding is shown nothing happens and the flag stays true,
                            // so a later trigger can retry.
                            if (pendingOnboarding == null) {
                                // Cleared before navigating, so the poll is shown at most once.
                                isGeneralPollEnabled = false
                                // Fragment navigation must run on the main thread.
                                withContext(Dispatchers.Main) {
                                    if (fragment is INavigateToPollFragment) {
                                        fragment.navigateToPoll(event)
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

    private fun enableGeneralPollAfterDelay() {
        appCoroutineScope.launch {
            delay(DELAY_SIXTY_SECONDS)
            didGeneralPollDelayPass = true
            checkAndShowGeneralPoll()
        }
    }

    override suspend fun getPollAddress(event: PollEvent) = withContext(coroutineContextProvider.IO) {
        // Resumes exactly once: with the address the SDK reports through launchPoll, or with
        // null at once when the SDK is not built yet. The isActive check keeps a late or repeated
        // callback from resuming a cancelled or already resumed continuation.
        suspendCancellableCoroutine<String?> { continuation ->
            if (tnpsSdk != null) {
                // Replaced on every call, so only the latest caller's continuation gets the
                // address; it is set before registerEvent so it is in place when the SDK answers.
                tnpsSdk!!.launchPoll = {
                    if (continuation.isActive) {
                        continuation.resume(it as String?)
                    }
                }

                tnpsSdk!!.registerEvent(event.id)
            } else {
                continuation.resume(null)
            }
        }
    }

    @SuppressLint("HardwareIds")
    private fun getAndroidId(context: Context): String {
        // Fallback token when no Wi-Fi hardware address is found.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    // Retries every minute until the permissions are loaded
    private fun getGeneralPollPermissions() {
        appCoroutineScope.launch {
            while (true) {
                try {
                    pollPermissions = pollsInteractor.getPollPermissions()
                    break
                } catch (_: Exception) {
                    delay(DELAY_SIXTY_SECONDS)
                }
            }

            // Runs once permissions load, so the poll can appear right away if the countdown
            // already passed.
            checkAndShowGeneralPoll()
        }
    }

    private fun getLogger(): TnpsLogger? {
        return null
    }

    /**
     * Hex bytes are joined with no separators or padding: bytes 0x0A, 0xFF give "aff". The result
     * is empty when wlan0 or its address is missing, or when reading fails.
     */
    private fun getMacAddress(): String {
        val interfaceName = WIFI_NETWORK_INTERFACE_NAME
        val networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
        val wifiInterface = networkInterfaces.firstOrNull { networkInterface ->
            networkInterface.name == interfaceName
        }

        return StringBuilder().apply {
            try {
                wifiInterface?.hardwareAddress?.forEach { byte ->
                    this.append(byte.toUByte().toString(16))
                }
            } catch (_: Exception) {
                this.clear()
            }
        }.toString()
    }

    private fun getToken(context: Context, msisdnMain: String?): String {
        // "70000000001" gets a new random UUID on each start; other numbers use the MAC, or
        // ANDROID_ID when the MAC is empty.
        return if (msisdnMain in DEBUG_MSISDN_MAIN_LIST) {
            UUID.randomUUID().toString()
        } else {
            getMacAddress().takeIf { it.isNotEmpty() } ?: getAndroidId(context)
        }
    }

    private fun getTrustManager(): X509TrustManager? {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null keystore makes the factory use the platform default trust store; the first X509
        // manager is returned, or null.
        factory.init(null as KeyStore?)
        val trustManagers = factory.trustManagers
        return trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
    }

    // Retries every minute until the user info is available
    private suspend fun getUserPhone(): String? {
        // Never gives up: a null phone is returned as is, but an exception retries every minute,
        // holding SDK startup.
        while (true) {
            try {
                return organizationStorage.userInfo.phone
            } catch (_: Exception) {
                delay(DELAY_SIXTY_SECONDS)
            }
        }
    }

    private fun getVersionName(context: Context): String {
        return try {
            val pInfo: PackageInfo? = context.packageManager?.getPackageInfo(context.packageName, 0)
            // If pInfo or versionName is null, this yields the text "null"; a missing package
            // gives an empty string.
            pInfo?.versionName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
            ""
        }
    }
}
