/*
 * Shows the toggle debug screen after a completed first fetch, with Koin wiring like the app's.
 * One object stands in for both the bank's main and fallback APIs and serves swift on. The test
 * waits until the manager has written its init flag, then adds FeatureTogglesFragment to a started
 * activity and reads the list adapter. It selects all through the menu handler and clicks save.
 * Finally it checks that the manager, local storage and a new interactor all see the editable
 * toggles enabled.
 */
package ru.calrerel.dbosme.featuretoggles.presentation

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import ru.calrerel.dbosme.featuretoggles.R
import ru.calrerel.dbosme.featuretoggles.api.ToggleConstants
import ru.calrerel.dbosme.featuretoggles.api.data.ITogglesStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureTogglesInteractor
import ru.calrerel.dbosme.featuretoggles.api.domain.initFeatureToggles
import ru.calrerel.dbosme.featuretoggles.data.LocalTogglesStorage
import ru.calrerel.dbosme.featuretoggles.data.MtsToggleApi
import ru.calrerel.dbosme.featuretoggles.data.MtsTogglesStorage
import ru.calrerel.dbosme.featuretoggles.data.model.ConfigurationResponse
import ru.calrerel.dbosme.featuretoggles.data.model.FeatureToggle
import ru.calrerel.dbosme.featuretoggles.data.model.MtsToggleConfigResponse
import ru.calrerel.dbosme.featuretoggles.domain.FeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.firstFetchWritten
import ru.calrerel.dbosme.featuretoggles.domain.FeatureTogglesInteractor
import ru.calrerel.dbosme.featuretoggles.domain.providers.FeatureToggleLocalProvider
import ru.calrerel.dbosme.featuretoggles.domain.providers.FeatureToggleMtsProvider
import ru.calrerel.dbosme.featuretoggles.domain.providers.FeatureToggleRemoteProvider

/** edit-feature-toggles: the developer sees the toggles the bank doesn't serve, selects all and saves: they take effect and stay. */
@RunWith(RobolectricTestRunner::class)
class FeatureTogglesFragmentTest {

    /** The bank's toggle server: serves swift on. */
    private val api = object : MtsToggleApi {
        // Each call ignores its arguments and returns a new answer. The same object also serves as
        // the fallback, so either route gives swift on.
        override suspend fun getFeatureToggles(clientSystemId: String?, version: String) =
            MtsToggleConfigResponse(ConfigurationResponse(flags = listOf(ToggleConstants.TOGGLE_KEY_SWIFT)))
    }

    // The definitions of di/feature_toggles, with the bank's API given by the test.
    private val koin = startKoin {
        androidContext(ApplicationProvider.getApplicationContext<Application>())
        modules(module {
            // A factory, so each resolution builds a new view model over a new interactor.
            factory { FeatureTogglesViewModel(get()) }
            factory<IFeatureTogglesInteractor<FeatureToggle>> {
                FeatureTogglesInteractor(
                    setOf<ITogglesStorage<FeatureToggle>>(LocalTogglesStorage(get()), MtsTogglesStorage("1.49.0", api, { api }, get())),
                    get(),
                )
            }
            single<IFeatureToggleManager> {
                // The manager's bank storage is its own instance, apart from the interactor's.
                FeatureToggleManager(
                    setOf<IFeatureToggleProvider>(
                        FeatureToggleLocalProvider(get()), FeatureToggleRemoteProvider(get()), FeatureToggleMtsProvider(MtsTogglesStorage("1.49.0", api, { api }, get())),
                    ),
                    get(),
                )
            }
        })
    }.koin

    @After
    fun tearDown() = stopKoin()

    @Test
    fun selectsAllEditableTogglesAndSaves() {
        val manager = koin.get<IFeatureToggleManager>()
        manager.initFeatureToggles()
        // The same polling as the manager test's fetch, allowed up to 60 s, until the first fetch
        // has written its init flag.
        val deadline = System.currentTimeMillis() + 60_000
        while (!firstFetchWritten() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Swift comes from the bank, and FAQ is still off before the screen changes it.
        assertTrue(manager.isFeatureEnabled(ToggleConstants.TOGGLE_KEY_SWIFT))
        assertFalse(manager.isFeatureEnabled(ToggleConstants.TOGGLE_KEY_FAQ))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = FeatureTogglesFragment()
        // commitNow adds the fragment at once so its view exists, and idling then runs the work it
        // posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the list is bound to any other adapter.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.togglesRecyclerView).adapter as FeatureTogglesAdapter
        // the 35 local toggles but the one the bank serves, which the bank decides
        assertEquals(34, list.itemCount)
        assertFalse(list.toggles.any { it.key == ToggleConstants.TOGGLE_KEY_SWIFT })

        // The menu item goes straight to the handler without inflating a menu, and item_check
        // selects every listed toggle.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.item_check))
        shadowOf(Looper.getMainLooper()).idle()
        // The looper was idled first, so the selection has reached the list before save reads it.
        fragment.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()

        // FAQ is on at once, without a new fetch.
        assertTrue(manager.isFeatureEnabled(ToggleConstants.TOGGLE_KEY_FAQ))
        // Swift was not in the list, so it stays as the bank set it.
        assertTrue(manager.isFeatureEnabled(ToggleConstants.TOGGLE_KEY_SWIFT))
        // what a later launch reads
        assertTrue(LocalTogglesStorage(activity).isFeatureEnabled(ToggleConstants.TOGGLE_KEY_FAQ))
        // A new interactor also lists every editable toggle as enabled.
        assertTrue(koin.get<IFeatureTogglesInteractor<FeatureToggle>>().toggles.filter { it.isEditable }.all { it.isEnabled })
    }
}
