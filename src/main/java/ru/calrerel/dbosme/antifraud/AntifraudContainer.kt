/*
 * Puts two antifraud back ends behind one IAntifraudContainer. Dradadex is always built and
 * supplies the tid. The GIB back end exists only when the android_gib_antifraud toggle is on at
 * construction. Enable and disable calls go to both back ends. Session, user and WebView calls go
 * only to GIB and do nothing when it is absent.
 */
package ru.calrerel.dbosme.antifraud

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.calrerel.dbosme.antifraud.dradadex.DradadexIAntifraud
import ru.calrerel.dbosme.antifraud.gib.GibIAntifraud
import ru.calrerel.dbosme.core.common.ICrashlyticsWrapper
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.emptyString
import timber.log.Timber

internal class AntifraudContainer(
    appContext: Context,
    crashlytics: ICrashlyticsWrapper,
    featureFlagManager: IFeatureToggleManager
) : IAntifraudContainer {

    private val dradadex = DradadexIAntifraud(appContext, crashlytics)
    /**
     * The toggle is read once here, so changing it later has no effect on this instance.
     */
    private val gibAntifraud = if (featureFlagManager.isFeatureEnabled("android_gib_antifraud")) GibIAntifraud(appContext) else null

    companion object {
        const val TAG = "Antifraud"
    }

    override fun clearSession() {
        // Resets only the GIB user and session. Dradadex keeps running and getTid stays
        // unchanged.
        setUserId(emptyString())
        setSessionStarted(false)
    }

    override fun protectWebView(view: WebView, client: WebViewClient) {
        gibAntifraud?.let {
            Timber.tag(TAG).d("protectWebView")
            it.protectWebView(view, client)
        }
    }

    override fun getTid(): String {
        Timber.tag(TAG).d("getTid")
        // Always comes from Dradadex, whatever the GIB flag is.
        return dradadex.getTid()
    }

    override fun setSessionStarted(isSessionStarted: Boolean) {
        gibAntifraud?.let {
            Timber.tag(TAG).d("setSessionStarted $isSessionStarted")
            it.setSessionStarted(isSessionStarted)
        }
    }

    override fun setUserId(userId: String) {
        gibAntifraud?.let {
            Timber.tag(TAG).d("setUserId $userId")
            it.setUserId(userId)
        }
    }

    override fun enableAntifraud() {
        // The hash code in the log tells instances apart when more than one container exists.
        Timber.tag(TAG).d("AntifraudContainer ${this.hashCode()} enable antifraud")
        dradadex.enableAntifraud()
        gibAntifraud?.enableAntifraud()
    }

    /**
     * Dradadex is paused rather than stopped, so a later enable resumes it instead of starting it
     * again.
     */
    override fun disableAntifraud() {
        dradadex.disableAntifraud()
        gibAntifraud?.disableAntifraud()
    }
}
