package ru.calrerel.dbosme

import org.junit.BeforeClass
import ru.calrerel.dbosme.pincode.DeviceKeys
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.app.ActivityManager
import android.os.Bundle
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.navigation.payment.PaymentFlowNavigationResolverFactory

/** Base of the tests that get App from the manifest, with its whole graph, as Android starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
abstract class AppTest {

    companion object {
        /** App's graph reads the device keystore at start, which Robolectric lacks: it is put in before App is created. */
        @BeforeClass
        @JvmStatic
        fun installDeviceKeys() = DeviceKeys.install()
    }

    init {
        startWorkManager()
        // what ML Kit's start-up provider in the manifest does on a device: Robolectric creates providers only when asked for
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopApp() = stopKoin()
}

/** app-start: App, created from the manifest, starts Firebase and the DI graph; MainAPI goes through the mock proxy. */
class AppStartTest : AppTest() {

    @Test
    fun startsFirebaseAndTheGraph() {
        val app = ApplicationProvider.getApplicationContext<App>()
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        val koin = GlobalContext.get()
        assertTrue(Proxy.isProxyClass(koin.get<MainAPI>().javaClass))
        koin.get<IFeatureToggleManager>()
        koin.get<PaymentFlowNavigationResolverFactory>()
    }
}

/** WorkManager as the manifest's start-up provider sets it up on a device (Robolectric runs no start-up provider). */
fun startWorkManager() {
    androidx.work.impl.WorkManagerImpl.setDelegate(null)
    androidx.work.WorkManager.initialize(ApplicationProvider.getApplicationContext(), androidx.work.Configuration.Builder().build())
}

/**
 * What a device does for the app's process, which Robolectric leaves out: the manifest's start-up provider runs its
 * initializers (WorkManager's and lifecycle-process's, so App.onStart and onStop follow the activities), and the process
 * is in the foreground (ActivityManager's running-process importance) while one of its activities is started.
 */
fun startProcess() {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    fun importance(value: Int) = shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
        ActivityManager.RunningAppProcessInfo(app.packageName, android.os.Process.myPid(), null).apply { importance = value }))
    importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
    app.registerActivityLifecycleCallbacks(object : ru.calrerel.dbosme.debug_menu.creator.SimpleActivityLifecycleCallbacks {
        var started = 0
        // the system changes the importance before the app's own callbacks hear of the start or the stop
        override fun onActivityPreStarted(activity: Activity) {
            if (started++ == 0) importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        }
        override fun onActivityPreStopped(activity: Activity) {
            if (--started == 0) importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
        }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    })
}
