package ru.calrerel.dbosme.appupdate.presentation

import ru.calrerel.dbosme.AppTest
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.appupdate.api.data.ApiStatus
import ru.calrerel.dbosme.appupdate.api.domain.IApiStatusInteractor

/** check-api-status: the bank's API status and the store's update info decide: continue, offer a flexible update or force an immediate one. */
class VersionCheckFragmentTest : AppTest() {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private lateinit var play: FakeAppUpdateManager
    private lateinit var status: ApiStatus

    @Before
    fun setUp() = loadKoinModules(module {
        factory<AppUpdateManager> { play }
        factory<IApiStatusInteractor> { object : IApiStatusInteractor { override suspend fun getApiStatus() = status } }
    })

    /** Runs one check with a new update available in the store; true when the app went on (the check removed itself). */
    private fun check(apiStatus: ApiStatus): Boolean {
        status = apiStatus
        play = FakeAppUpdateManager(activity).apply { setUpdateAvailable(2) }
        val fragment = VersionCheckFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "check").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return !fragment.isAdded
    }

    @Test
    fun statusAndStoreInfoDecide() {
        assertTrue(check(ApiStatus.OK))
        assertFalse(play.isConfirmationDialogVisible || play.isImmediateFlowVisible)

        assertTrue(check(ApiStatus.DEPRECATED))
        assertTrue(play.isConfirmationDialogVisible)

        assertFalse(check(ApiStatus.UNSUPPORTED))
        assertTrue(play.isImmediateFlowVisible)
    }
}
