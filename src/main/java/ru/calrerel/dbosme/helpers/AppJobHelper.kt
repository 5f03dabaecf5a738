/*
 * Tracks an app session in SharedPreferences as an elapsed-realtime start stamp and a background
 * flag. appIsLife checks expiry, fingerprint state and a pending-login flag, and opens
 * AuthenticationActivity on the first failure. extendLifeApp resets the stamp and, if the session
 * had already expired, enqueues a one-shot AppJobService run through WorkManager. The flag saved
 * by saveStateApp picks which expiry window the later checks use.
 */
package ru.calrerel.dbosme.helpers

import android.app.ActivityManager
import android.content.Context
import android.os.SystemClock
import androidx.preference.PreferenceManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.UUID
import java.util.concurrent.TimeUnit
import ru.calrerel.dbosme.framework.common.IAppJobHelper
import ru.calrerel.dbosme.service.AppJobService
import ru.calrerel.dbosme.settings.api.IFingerprintValidator
import ru.calrerel.dbosme.view.pincode.AuthenticationActivity

class AppJobHelper(val context: Context, private val fingerprintValidator: IFingerprintValidator?) : IAppJobHelper {

    private var uuid: UUID? = null
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val jobBackgroundPeriod = 60000L
    private val jobForegroundPeriod = 600000L

    /**
     * Starts true, so appIsLife fails until onLoginSuccess runs, and onPinCodeShown sets it back.
     */
    private var isLoginPending: Boolean = true

    private fun appLifeIsDie(): Boolean {
        val period = if (appRestoreFromBackground()) jobBackgroundPeriod else jobForegroundPeriod

        val nowTime = SystemClock.elapsedRealtime()
        val lifeBeginTime = preferences.getLong(
            KEY_PREF_APP_LIFE_BEGIN, nowTime
        )
        // A missing start stamp defaults to now, so elapsed is 0 and the session is not expired.
        // Example: with the background flag set, a stamp 70000 ms old gives 70000 > 60000, so it
        // is expired.
        return nowTime - lifeBeginTime > period
    }

    private fun appRestoreFromBackground() = preferences.getBoolean(KEY_PREF_APP_BACKGROUND, false)


    private fun calculateExtendPeriod(dropTimeToPeriod: Boolean): Long {
        val nowTime = SystemClock.elapsedRealtime()
        val lifeBeginTime = preferences.getLong(
            KEY_PREF_APP_LIFE_BEGIN, nowTime
        )
        // The job delay is the full 600000 ms when dropping, otherwise what remains of it; a stamp
        // 200000 ms old gives 400000 ms.
        return if (dropTimeToPeriod) jobForegroundPeriod
        else jobForegroundPeriod - (nowTime - lifeBeginTime)
    }

    override fun appIsBackground(): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = activityManager.runningAppProcesses

        val myProcess = processes?.firstOrNull { it.processName == context.packageName }
        // Counts as background unless this package's process is listed with foreground importance;
        // a null or missing list also reads as background.
        return !(myProcess != null && myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
    }

    override fun appIsLife(): Boolean {
        // Checks run in this order, and the first failure opens AuthenticationActivity and returns
        // false; a null fingerprintValidator skips both fingerprint checks.
        if (appLifeIsDie()) {
            AuthenticationActivity.start(context, true)
            return false
        }

        if (fingerprintValidator?.isFingerPrintValid() == false) {
            AuthenticationActivity.start(context, true)
            return false
        }

        if (fingerprintValidator?.areAllFingerprintsRemoved() == true) {
            AuthenticationActivity.start(context, true)
            return false
        }

        if (isLoginPending) {
            AuthenticationActivity.start(context, true)
            return false
        }

        return true

    }

    override fun extendLifeApp() {
        // Expiry is read before the stamp is reset, because the reset would make the check pass;
        // only an expired session schedules the job with the full period.
        val restoreBeforeDie = appLifeIsDie()
        preferences.edit().putLong(KEY_PREF_APP_LIFE_BEGIN, SystemClock.elapsedRealtime()).apply()
        if (restoreBeforeDie) {
            startAppJob(true)
        }
    }

    override fun onLoginSuccess() {
        isLoginPending = false
    }

    override fun onPinCodeShown() {
        isLoginPending = true
    }

    override fun saveStateApp() {
        preferences.edit().putBoolean(KEY_PREF_APP_BACKGROUND, appIsBackground()).apply()
    }

    override fun startAppJob(dropTimeToPeriod: Boolean) {
        val time = calculateExtendPeriod(dropTimeToPeriod)

        val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(AppJobService::class.java)
            .setInitialDelay(time, TimeUnit.MILLISECONDS)
            .build()

        uuid = request.id
        WorkManager.getInstance(context).enqueue(request)
    }

    override fun stopAppJob() {
        WorkManager.getInstance(context).cancelAllWork()
    }

    companion object {
        private const val KEY_PREF_APP_BACKGROUND = "key_pref_app_background"
        private const val KEY_PREF_APP_LIFE_BEGIN = "key_pref_app_life_begin"
    }

}
