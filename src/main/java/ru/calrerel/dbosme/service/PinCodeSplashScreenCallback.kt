/*
 * Activity lifecycle callbacks that drive the app job through IAppJobHelper. Each started activity
 * stops the job, then restarts it unless the activity is AuthenticationActivity or appIsLife is
 * false. Each stopped activity, while appIsBackground is true, calls extendLifeApp and stops the
 * job. Both handlers end with saveStateApp.
 */
package ru.calrerel.dbosme.service

import android.app.Activity
import android.app.Application
import android.os.Bundle

import ru.calrerel.dbosme.framework.common.IAppJobHelper
import ru.calrerel.dbosme.view.pincode.AuthenticationActivity

/**
 * Запуск/остановка сервиса при входе/выходе в приложение
 */
class PinCodeSplashScreenCallback(private val appJobHelper: IAppJobHelper) :
    Application.ActivityLifecycleCallbacks {

    private fun checkAppLife(activity: Activity) {
        // The job is stopped unconditionally first, so an AuthenticationActivity start leaves it
        // stopped.
        appJobHelper.stopAppJob()

        if (activity !is AuthenticationActivity) {
            if (appJobHelper.appIsLife()) {
                appJobHelper.startAppJob(false)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        checkAppLife(activity)
        appJobHelper.saveStateApp()
    }

    override fun onActivityStopped(activity: Activity) {
        if (appJobHelper.appIsBackground()) {
            appJobHelper.extendLifeApp()
            appJobHelper.stopAppJob()
        }
        appJobHelper.saveStateApp()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
