/*
 * Sets up process-wide services when the Android app process starts, and ties anti-fraud and
 * background state to whether the app as a whole is in the foreground. onCreate registers this
 * class as a ProcessLifecycleOwner observer and configures logging, light theme, Russian locale,
 * AppMetrica and Firebase in every process. Only in the main process does it then start Koin and
 * resolve dependencies from it. onStart and onStop run when the app enters or leaves the
 * foreground; they report background state to the lifecycle manager and switch the anti-fraud
 * container on or off, using fields set in that main-process branch.
 */
package ru.calrerel.dbosme

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import java.util.Locale
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.debug_menu.creator.DebugMenuCreator
import ru.calrerel.dbosme.di.moduleList
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.api.domain.initFeatureToggles
import ru.calrerel.dbosme.framework.common.IAppJobHelper
import ru.calrerel.dbosme.framework.utils.ContextProvider
import ru.calrerel.dbosme.helpers.AppJobHelper
import ru.calrerel.dbosme.notifications.domain.ApplicationLifecycleManager
import ru.calrerel.dbosme.service.PinCodeSplashScreenCallback
import timber.log.Timber

class App : Application(), DefaultLifecycleObserver {

    companion object {
        const val GLOBAL_TIMBER_TAG = "TIMBER_LOG_"
    }

    /**
     * These are assigned only in the main-process branch of onCreate; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var featureFlagManager: IFeatureToggleManager
    private lateinit var appJobHelper: IAppJobHelper
    private lateinit var antifraud: IAntifraudContainer
    private lateinit var appLifecycleManager: ApplicationLifecycleManager

    /**
     * Fallback for API levels below 28: finds the running app process whose pid equals this
     * process's pid. Returns null when the list is null or has no match, which makes isMainProcess
     * false.
     */
    private fun getNameOfProcess(): String? {
        val activityManager: ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val runningProcesses = activityManager.runningAppProcesses

        runningProcesses?.let {
            return runningProcesses.find { android.os.Process.myPid() == it.pid }?.processName
        }
        return null
    }

    private fun initAppMetrica() {
        val config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        YandexMetrica.activate(applicationContext, config)

        YandexMetrica.enableActivityAutoTracking(this)
    }

    private fun initTimber() {
        Timber.plant(object : Timber.Tree() {
            // Verbose and debug messages are dropped. Of the rest, only ERROR entries that carry a
            // throwable are sent to Crashlytics, and nothing is written anywhere else.
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                    return
                }

                t?.let {
                    if (priority == Log.ERROR) {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                }
            }
        })
    }

    private fun isMainProcess(): Boolean {
        // Application.getProcessName is available only from API 28, hence the branch.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getPackageName() == getProcessName()
        } else {
            getPackageName() == getNameOfProcess()
        }
    }

    override fun onCreate() {
        super<Application>.onCreate()

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        initTimber()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        val localeConfiguration = Configuration(resources.configuration)
        localeConfiguration.setLocale(Locale("RU"))
        resources.updateConfiguration(localeConfiguration, resources.displayMetrics)
        initAppMetrica()
        FirebaseApp.initializeApp(this)
        // Koin and everything below are set up only in the process whose name equals the package
        // name; other processes skip them.
        if (isMainProcess()) {
            startKoin {
                androidContext(this@App)
                modules(moduleList)
            }

            // Resolving these needs the Koin context started just above.
            appJobHelper = getKoin().get()
            antifraud = getKoin().get()
            appLifecycleManager = ApplicationLifecycleManager()

            // The cast requires Koin's IAppJobHelper binding to be an AppJobHelper instance;
            // otherwise it throws ClassCastException.
            registerActivityLifecycleCallbacks(PinCodeSplashScreenCallback(appJobHelper as AppJobHelper))
            registerActivityLifecycleCallbacks(appLifecycleManager)
            DebugMenuCreator.initialize(this)

            getKoin().get<ContextProvider>().init(this)
            getKoin().get<IChat>().initThreeTen(this)

            featureFlagManager = getKoin().get()
            featureFlagManager.initFeatureToggles()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // ProcessLifecycleOwner calls this when the first activity starts; foreground state is
        // reported before anti-fraud is enabled.
        appLifecycleManager.onApplicationInBackground(false)
        antifraud.enableAntifraud()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        appLifecycleManager.onApplicationInBackground(true)
        antifraud.disableAntifraud()
    }
}
