/*
 * Wires together the SDK's local poll storage, network services, repository, connection checker
 * and the poll, event and config managers, and exposes them through the TnpsSdk calls. Starting,
 * showing, pausing, resuming and registering events post their work to one background
 * HandlerThread, so those steps run in call order on that thread. start stores the app data,
 * filling a blank token with a device id, then requests the config and drops expired polls. When a
 * config arrives, the callback builds an event worker from the config's interval and timeout and
 * hands it to the event manager. Polls that the worker passes back go to the poll manager with the
 * current launchPoll.
 */
package com.ru.stream.mtsquestionnaire

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.common.connections.ConnectionChecker
import com.ru.stream.mtsquestionnaire.common.connections.NetworkObserver
import com.ru.stream.mtsquestionnaire.data.local.PollsLocalStorage
import com.ru.stream.mtsquestionnaire.data.local.PollsLocalStorageImpl
import com.ru.stream.mtsquestionnaire.data.network.https.SslSupport
import com.ru.stream.mtsquestionnaire.data.network.services.PollServiceImpl
import com.ru.stream.mtsquestionnaire.data.network.services.SettingsServiceImpl
import com.ru.stream.mtsquestionnaire.data.repository.RepositoryImpl
import com.ru.stream.mtsquestionnaire.data_models.AppData
import com.ru.stream.mtsquestionnaire.domain.manager.config.ConfigManager
import com.ru.stream.mtsquestionnaire.domain.manager.config.ConfigManagerImpl
import com.ru.stream.mtsquestionnaire.domain.manager.events.EventManager
import com.ru.stream.mtsquestionnaire.domain.manager.events.EventManagerImpl
import com.ru.stream.mtsquestionnaire.domain.manager.events.EventWorkerImpl
import com.ru.stream.mtsquestionnaire.domain.manager.polls.PollManager
import com.ru.stream.mtsquestionnaire.domain.manager.polls.PollManagerImpl
import com.ru.stream.mtsquestionnaire.domain.repository.Repository
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID
import javax.net.ssl.X509TrustManager

class TnpsSdkImpl(
    private val context: Context,
    logger: TnpsLogger? = null,
    x509TrustManager: X509TrustManager? = null
    ) : TnpsSdk {

    /**
     * Written on the SDK thread by start and read when a poll arrives or showPoll runs, so
     * volatile keeps the latest value visible across threads.
     */
    @Volatile
    override var launchPoll: LaunchPoll? = null
    /**
     * One looper thread, started at construction; every posted task below runs serially on it.
     */
    private var sdkThread = HandlerThread("TNPS_SDK_THREAD").apply { start() }
    private var sdkHandler = Handler(sdkThread.looper)
    private val cacheManager: PollsLocalStorage = PollsLocalStorageImpl(context)
    private val repository: Repository = RepositoryImpl(
        cacheManager,
        SettingsServiceImpl(logger),
        PollServiceImpl(logger)
    )
    private val connectionChecker: NetworkObserver = ConnectionChecker(context, logger)
    private val pollManager: PollManager = PollManagerImpl(repository)
    private val eventManager:EventManager  = EventManagerImpl(logger)
    /**
     * ConfigManagerImpl gets the same handler and invokes the trailing lambda with a config; the
     * lambda reposts so the event worker is built on the SDK thread.
     */
    private val configManager: ConfigManager =
        ConfigManagerImpl(
            connectionChecker = connectionChecker,
            repository = repository,
            handler = sdkHandler,
            logger = logger,
        ) { config ->
            sdkHandler.post {
                // A new worker is built and initialize is called again for every config delivered
                // to this callback.
                val eventWorker = EventWorkerImpl(
                    repository = repository,
                    connectionChecker = connectionChecker,
                    requestInterval = config.requestInterval,
                    requestTimeout = config.eventRegistrationTimeout,
                    logger = logger,
                ) {
                    logger?.logInfo("Transfer poll to pollManager -> $it")
                    // Null polls are skipped; launchPoll is read at delivery time, so a later
                    // start changes which launcher new polls get.
                    it?.let { poll -> pollManager.registeredPoll(poll, launchPoll) }
                }
                logger?.logInfo("Received config -> $config")
                eventManager.initialize(eventWorker)
            }
        }

    /**
     * Runs after the property initializers above, since Kotlin runs them in textual order; with no
     * trust manager supplied, SslSupport is set up from the context instead.
     */
    init {
        if (x509TrustManager == null)
            SslSupport.initialize(context)
        else
            SslSupport.initialize(x509TrustManager)
    }

    /**
     * Delegates with no trust manager, so the context-based SSL setup is used.
     */
    constructor(context: Context, logging: Boolean = false, logger: TnpsLogger? = null) : this(context, logger)

    // Device id: the wlan0 MAC address, else ANDROID_ID; a random UUID if that lookup fails.
    private fun getAndroidId(): String {
        return try {
            val wifiMac = StringBuilder()
            // Each MAC byte becomes unsigned hex without zero padding, e.g. bytes 0x0A, 0xFF give
            // "aff".
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .firstOrNull { it.name == "wlan0" }
                ?.hardwareAddress
                ?.forEach { wifiMac.append(it.toUByte().toString(16)) }
            // With no wlan0 interface or no hardware address the builder stays empty, so
            // ANDROID_ID is used.
            if (wifiMac.isBlank()) {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } else {
                wifiMac.toString()
            }
        } catch (e: Exception) {
            // Any exception during lookup yields a new random UUID, so the id differs on each such
            // call.
            UUID.randomUUID().toString()
        }
    }

    /**
     * Runs on the caller's thread, not through the handler.
     */
    override fun getExpired(): Long = pollManager.expired

    override fun hasPoll(): Boolean = pollManager.hasPoll()

    override fun pause() {
        sdkHandler.post {
            connectionChecker.stopObserving()
        }
    }

    override fun registerEvent(eventId: String) {
        registerEvent(eventId, emptyMap())
    }

    override fun resume() {
        sdkHandler.post {
            connectionChecker.startObserving()
        }
    }

    /**
     * Mutates the stored AppData in place on the caller's thread; when the repository has no app
     * data yet, the value is dropped.
     */
    override fun setCurrentMsisdnMain(msisdn: String?) {
        repository.getAppData()?.msisdnMain = msisdn
    }

    override fun setCurrentMsisdnSlave(msisdn: String?) {
        repository.getAppData()?.msisdnSlave = msisdn
    }

    /**
     * A null argument falls back to the launchPoll stored by start, read on the SDK thread after
     * any earlier posted start.
     */
    override fun showPoll(launchPoll: LaunchPoll?) {
        sdkHandler.post {
            pollManager.showPoll(launchPoll ?: this@TnpsSdkImpl.launchPoll)
        }
    }

    /**
     * The caller's AppData is modified when its token is null or blank, and it is stored before
     * the config is requested, so any config callback task is queued after it.
     */
    override fun start(appData: AppData, launchPoll: LaunchPoll?) {
        sdkHandler.post {
            this@TnpsSdkImpl.launchPoll = launchPoll
            if (appData.token.isNullOrBlank()) {
                appData.token = getAndroidId()
            }
            repository.setAppData(appData)
            configManager.requestConfig()
            pollManager.removeExpiredPolls()
        }
    }

    /**
     * Only stops network observation; the thread and managers stay alive.
     */
    override fun stop() {
        pause()
    }

    override fun changeTheme(darkMode: Boolean) {
        repository.getAppData()?.isDarkMode = darkMode
    }

    /**
     * The config request and event registration are queued as one task, so the request is issued
     * before the event is registered.
     */
    override fun registerEvent(eventId: String, params: Map<String, Any>) {
        sdkHandler.post {
            configManager.requestConfig()
            eventManager.registerEvent(eventId, params)
        }
    }
}
