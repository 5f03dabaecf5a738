/*
 * Wraps the Dradadex SDK singleton, which is set up with the application context and a server URL
 * on first use. Enable starts the SDK once and forces fingerprint and tracking uploads, then
 * resumes it if it is paused. Disable only pauses it. The tid is the SDK session id, read once and
 * cached.
 */
package ru.calrerel.dbosme.antifraud.dradadex

import android.app.Application
import android.content.Context
import com.dradadex.sdk.ConfigurationKey
import com.dradadex.sdk.Dradadex
import com.dradadex.sdk.exc.DradadexInitializationException
import ru.calrerel.dbosme.antifraud.AntifraudContainer.Companion.TAG
import ru.calrerel.dbosme.antifraud.IAntifraud
import ru.calrerel.dbosme.core.common.ICrashlyticsWrapper
import timber.log.Timber

internal class DradadexIAntifraud(
    private val appContext: Context,
    private val crashlytics: ICrashlyticsWrapper
) : IAntifraud {

    /**
     * This is lazy, so the SDK is not touched until the first enable, disable or tid call.
     */
    private val dradadex by lazy {
        Dradadex.getInstance().apply {
            Dradadex.setContext(appContext as Application)
            setProperty(ConfigurationKey.SERVER_BASE_URL, "https://af-pixel.example")
        }
    }
    /**
     * Cached on first read, so later session id changes inside the SDK are not seen by getTid.
     */
    private val sessionId by lazy { generateSessionId() }

    internal fun generateSessionId(): String = dradadex.sessionId

    fun getTid(): String = sessionId


    override fun enableAntifraud() {
        try {
            if (!dradadex.isStarted) {
                dradadex.start("DRADADEX_APP_ID")
                Timber.tag(TAG).d("Dradadex version ${dradadex.sdkVersion} start ")
                sendData(dradadex)
            }
            if (!dradadex.isRunning) {
                dradadex.resume()
                Timber.tag(TAG).d("Dradadex resume")
            }
        } catch (e: DradadexInitializationException) {
            // Initialisation failures are recorded, not rethrown, so the caller does not crash and
            // Dradadex stays off.
            crashlytics.recordException(e)
        }
    }

    override fun disableAntifraud() {
        dradadex.pause()
        Timber.tag(TAG).d("Dradadex pause")
    }

    private fun sendData(dradadex: Dradadex) {
        dradadex.forceSendFingerprint()
        dradadex.forceSendTracking()
    }

    companion object {
        private const val ENABLED = "enabled"
    }
}
