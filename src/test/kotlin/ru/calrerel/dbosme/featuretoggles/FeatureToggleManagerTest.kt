/*
 * Wires FeatureToggleManager and FeatureTogglesInteractor over local, Remote Config and
 * bank-server sources, and replaces both bank toggle APIs with TogglesApi. TogglesApi answers from
 * a lambda and records each version it is asked for. fetch starts initFeatureToggles and pumps the
 * main looper until a condition holds or time runs out. The tests check the order of precedence:
 * local defaults before a fetch, then server flags, then values saved on the debug screen. They
 * also check that a pinning failure on the main API moves to the emergency one, and that an
 * offline fetch keeps what an earlier fetch stored.
 */
package ru.calrerel.dbosme.featuretoggles

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import javax.net.ssl.SSLPeerUnverifiedException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.featuretoggles.api.ToggleConstants
import ru.calrerel.dbosme.featuretoggles.api.data.ITogglesStorage
import ru.calrerel.dbosme.featuretoggles.api.data.RemoteParameterProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureTogglesInteractor
import ru.calrerel.dbosme.featuretoggles.api.domain.initFeatureToggles
import ru.calrerel.dbosme.featuretoggles.data.LocalTogglesStorage
import ru.calrerel.dbosme.featuretoggles.data.MtsToggleApi
import ru.calrerel.dbosme.featuretoggles.data.MtsTogglesStorage
import ru.calrerel.dbosme.featuretoggles.data.RemoteParameterProviderImpl
import ru.calrerel.dbosme.featuretoggles.data.model.ConfigurationResponse
import ru.calrerel.dbosme.featuretoggles.data.model.FeatureToggle
import ru.calrerel.dbosme.featuretoggles.data.model.MtsToggleConfigResponse
import ru.calrerel.dbosme.featuretoggles.data.model.ParameterResponse
import ru.calrerel.dbosme.featuretoggles.domain.FeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.domain.FeatureTogglesInteractor
import ru.calrerel.dbosme.featuretoggles.domain.providers.FeatureToggleLocalProvider
import ru.calrerel.dbosme.featuretoggles.domain.providers.FeatureToggleMtsProvider
import ru.calrerel.dbosme.featuretoggles.domain.providers.FeatureToggleRemoteProvider

@RunWith(RobolectricTestRunner::class)
class FeatureToggleManagerTest {

    /** Stands for the bank's toggle server: answers with the given flags, or fails. */
    private class TogglesApi(private val answer: () -> MtsToggleConfigResponse) : MtsToggleApi {
        /**
         * Filled only after answer() returns, so an API that throws records no version.
         */
        val versions = mutableListOf<String>()
        override suspend fun getFeatureToggles(clientSystemId: String?, version: String) = answer().also { versions += version }
    }

    /**
     * The bank's answer: two flags on, and one parameter given as a string.
     */
    private val serverToggles = MtsToggleConfigResponse(ConfigurationResponse(
        flags = listOf(ToggleConstants.TOGGLE_KEY_SWIFT, "android_new_on_server"),
        params = listOf(ParameterResponse("parameter_deposit_min_amount", "100000")),
    ))
    /**
     * Both APIs are vars that the Koin definitions read when first resolved, so a test can replace
     * them before its first koin.get.
     */
    private var api = TogglesApi { serverToggles }
    /**
     * Any call throws, so the emergency route cannot quietly succeed unless a test sets it.
     */
    private var emergencyApi = TogglesApi { throw IllegalStateException("not used") }

    // The definitions of di/feature_toggles, with the two toggle APIs given by the test.
    private val koin = startKoin {
        androidContext(ApplicationProvider.getApplicationContext<Application>())
        modules(module {
            single<MtsToggleApi> { api }
            single<MtsToggleApi>(named("network.ssl_pinning.force_disable")) { emergencyApi }
            factory<RemoteParameterProvider> { RemoteParameterProviderImpl(context = get()) }
            factory<IFeatureTogglesInteractor<FeatureToggle>> {
                // Its bank storage takes the emergency API as a lambda, so that API is looked up
                // only when the storage calls for it.
                FeatureTogglesInteractor(
                    setOf<ITogglesStorage<FeatureToggle>>(
                        LocalTogglesStorage(context = get()),
                        MtsTogglesStorage("1.49.0", get(), { get(named("network.ssl_pinning.force_disable")) }, context = get()),
                    ),
                    get(),
                )
            }
            single<IFeatureToggleManager> {
                // This MtsTogglesStorage is separate from the interactor's. The second test shows
                // that a save through the interactor still reaches this manager.
                val mtsStorage = MtsTogglesStorage("1.49.0", get(), { get(named("network.ssl_pinning.force_disable")) }, context = get())
                FeatureToggleManager(
                    setOf<IFeatureToggleProvider>(
                        FeatureToggleLocalProvider(context = get()),
                        FeatureToggleRemoteProvider(context = get()),
                        FeatureToggleMtsProvider(storage = mtsStorage),
                    ),
                    context = get(),
                )
            }
        })
    }.koin

    @After
    fun tearDown() {
        // Stops the Koin the field initializer started, so the next test can start its own.
        stopKoin()
    }

    /** Lets Remote Config fail on the main thread, then waits for the bank server's answer. */
    private fun fetch(manager: IFeatureToggleManager, waitMs: Long = 5_000, until: () -> Boolean) {
        manager.initFeatureToggles()
        val deadline = System.currentTimeMillis() + waitMs
        // Each round idles the main looper so main-thread callbacks run, then sleeps 10 ms to give
        // the background fetch time. A timeout ends the loop without failing and leaves that to
        // the asserts that follow.
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun serverTogglesWinOverLocalDefaultsAfterRemoteConfigFails() {
        val manager = koin.get<IFeatureToggleManager>()
        // Before any fetch, the local defaults leave swift off.
        assertFalse(manager.isFeatureEnabled(ToggleConstants.TOGGLE_KEY_SWIFT))

        fetch(manager) { manager.isFeatureEnabled(ToggleConstants.TOGGLE_KEY_SWIFT) }

        assertTrue(manager.isFeatureEnabled(ToggleConstants.TOGGLE_KEY_SWIFT))
        assertTrue(manager.isFeatureEnabled("android_new_on_server"))
        // FAQ, absent from the server's flags, reads off, as does a key no source knows.
        assertFalse(manager.isFeatureEnabled(ToggleConstants.TOGGLE_KEY_FAQ))
        assertFalse(manager.isFeatureEnabled("android_unknown"))
        // The server was asked once, with the version given to the storage.
        assertEquals(listOf("1.49.0"), api.versions)
        // The string "100000" arrives as the Long 100000 at the start of the deposit amount range.
        assertEquals(100_000L, koin.get<RemoteParameterProvider>().depositAmountRange.first)
    }

    @Test
    fun togglesSavedOnDebugScreenOverrideServerValues() {
        val manager = koin.get<IFeatureToggleManager>()
        // firstFetchWritten reads the init flag with true as its default, so it holds only once
        // the manager has stored false there.
        fetch(manager, until = ::firstFetchWritten)
        val interactor = koin.get<IFeatureTogglesInteractor<FeatureToggle>>()
        val swift = interactor.toggles.single { it.key == ToggleConstants.TOGGLE_KEY_SWIFT }

        // Saving swift off through the interactor changes the manager's answer at once, with no
        // new fetch.
        interactor.saveToggles(listOf(swift.copy(isEnabled = false)))

        assertFalse(manager.isFeatureEnabled(ToggleConstants.TOGGLE_KEY_SWIFT))
        // FAQ, which the server does not serve, is listed as editable.
        assertTrue(interactor.toggles.any { it.key == ToggleConstants.TOGGLE_KEY_FAQ && it.isEditable })
    }

    @Test
    fun pinningFailureUsesEmergencyServerAndFailureKeepsLocalValues() {
        // Both are set before the first koin.get, so the manager's storage gets the failing main
        // API and the working emergency one.
        api = TogglesApi { throw SSLPeerUnverifiedException("pin mismatch") }
        emergencyApi = TogglesApi { serverToggles }
        val manager = koin.get<IFeatureToggleManager>()
        fetch(manager, until = ::firstFetchWritten)
        assertTrue(manager.isFeatureEnabled(ToggleConstants.TOGGLE_KEY_SWIFT))
        // Only the emergency API recorded a version, because the main one threw before it could.
        assertEquals(listOf("1.49.0"), emergencyApi.versions)

        // The rest of the test builds a manager by hand, without Koin. It has only the local and
        // bank sources, its main API is offline, and its fallback is the current api, which still
        // throws the pinning error.
        stopKoin()
        val offline = FeatureToggleManager(setOf(FeatureToggleLocalProvider(ApplicationProvider.getApplicationContext()),
            FeatureToggleMtsProvider(MtsTogglesStorage("1.49.0", TogglesApi { throw java.io.IOException("offline") }, { api },
                ApplicationProvider.getApplicationContext()))), ApplicationProvider.getApplicationContext())
        // The condition never holds, so the failing fetch gets the full 300 ms.
        fetch(offline, waitMs = 300) { false }
        // REFERENCES stays off. Robolectric gives each test fresh preferences, so the swift value
        // kept below can only come from this test's first fetch.
        assertFalse(offline.isFeatureEnabled(ToggleConstants.TOGGLE_KEY_REFERENCES))
        // the first fetch's toggles were kept for a later launch
        assertTrue(offline.isFeatureEnabled(ToggleConstants.TOGGLE_KEY_SWIFT))
    }
}

/** The first fetch has also been written into the local toggles: its last step, after the toggles read on. */
internal fun firstFetchWritten() = !androidx.preference.PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
    .getBoolean(FeatureToggleManager.INIT_TOGGLE_MANAGER_KEY, true)
