/*
 * Tests PIN setup and launch-time unlock under Robolectric. DeviceKeys registers an
 * AndroidKeyStore provider backed by MemoryKeyStore, so Encryptor and Decryptor can work in the
 * JVM. launch() builds PinCodeLaunchViewModel from real storages on the default shared
 * preferences, with a logout stub that counts its revoke calls and no-op fingerprint and job
 * helpers. Tests feed digits one at a time, then call idle() so work posted to the paused main
 * looper runs before they assert.
 */
package ru.calrerel.dbosme.pincode

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.authorization.api.ILogoutInteractor
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.FingerprintLockoutStorage
import ru.calrerel.dbosme.data.MemoryKeyStore
import ru.calrerel.dbosme.data.NoAnalytics
import ru.calrerel.dbosme.framework.common.IAppJobHelper
import ru.calrerel.dbosme.pincode.data.PinCodeRepository
import ru.calrerel.dbosme.pincode.data.PinCodeTryStorage
import ru.calrerel.dbosme.pincode.presentation.LaunchType
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchViewModel
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchViewModel.FillState
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchViewModel.PinCodeLaunchEvent
import ru.calrerel.dbosme.pincode.presentation.PinCodeSetupFragment
import ru.calrerel.dbosme.pincode.presentation.PinCodeSetupViewModel
import ru.calrerel.dbosme.settings.api.IFingerprintValidator

/** The short code: set up after login (kept encrypted), then asked at launch with counted tries. */
@RunWith(RobolectricTestRunner::class)
class PinCodeTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Counts calls to the logout stub's revoke. Tests read it to see whether the launch view model
     * logged out, and how many times.
     */
    private var revoked = 0

    /**
     * JUnit makes a new instance for each test, so the provider is installed before any Encryptor
     * or Decryptor in that test is built.
     */
    init {
        DeviceKeys.install()
    }

    /**
     * Runs the main-looper tasks that fall due within ms milliseconds of shadow time, 1000 by
     * default.
     */
    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    /**
     * A null savedPin means no PIN is stored. A non-null finger turns the fingerprint flag on and
     * supplies a Decryptor. Without one, the decryptor is null.
     */
    private fun launch(savedPin: String?, finger: SecureEntity? = null) = PinCodeLaunchViewModel(
        LaunchType.AUTHENTICATE, savedPin, finger, finger != null, PinCodeTryStorage(prefs),
        object : ILogoutInteractor { override suspend fun revoke(): Boolean { revoked++; return true } }, finger?.let { Decryptor(context) },
        object : IFingerprintValidator { override fun areAllFingerprintsRemoved() = false; override fun isFingerPrintValid() = true },
        ClockDocExchange(androidx.datastore.preferences.core.PreferenceDataStoreFactory.create { context.filesDir.resolve("clock.preferences_pb") }),
        FingerprintLockoutStorage(prefs), NoAnalytics, MainScope(),
        object : IAppJobHelper {
            override fun saveStateApp() = Unit; override fun appIsLife() = true; override fun appIsBackground() = false
            override fun extendLifeApp() = Unit; override fun startAppJob(needToStartNow: Boolean) = Unit; override fun stopAppJob() = Unit
            override fun onLoginSuccess() = Unit; override fun onPinCodeShown() = Unit
        })

    @Test
    fun setPinStoresItEncryptedOnlyWhenTheConfirmationMatches() {
        // Setup runs in the after-login mode with a real Encryptor and PinCodeRepository.
        val vm = PinCodeSetupViewModel(PinCodeSetupFragment.SetupType.SET_AFTER_LOGIN, Encryptor(context), PinCodeRepository(context), NoAnalytics)
        var posted: String? = null
        vm.pinSetupSuccessLivaData.observeForever { posted = it }
        "12344321".forEach { vm.baseTap(it.toString()) }
        // Eight taps are a four-digit PIN followed by a confirmation that differs ("1234" then
        // "4321"), which must end in FillError.
        assertTrue(vm.state is PinCodeSetupViewModel.PinCodeSetupViewState.FillError)
        // Lets the work posted after the error run before the matching entry is tapped.
        idle()
        "12341234".forEach { vm.baseTap(it.toString()) }
        idle()
        // The PIN is posted only once the confirmation has matched.
        assertEquals("1234", posted)
        // Reading the entry back and decrypting it with its alias and IV proves that the
        // repository holds ciphertext which opens to "1234".
        val stored = PinCodeRepository(context).getEncryptData("key_pref_pin_code")
        assertNotNull(stored)
        assertEquals("1234", Decryptor(context).decryptData(stored!!.alias, stored.encrypted, stored.ivBuffer))
    }

    @Test
    fun unlockWithTheRightPin() {
        val vm = launch("1234")
        val events = mutableListOf<PinCodeLaunchEvent>()
        vm.event.observeForever { events += it }
        "1234".forEach { vm.onClick(it.toString()) }
        idle()
        assertEquals(FillState.FillSuccess, vm.state.fillState)
        assertTrue(PinCodeLaunchEvent.AuthenticationSuccessful in events)
    }

    @Test
    fun unlockWithTheFingerprint() {
        // Encrypts the PIN under alias "pin_finger" to build the SecureEntity that the fingerprint
        // path decrypts.
        val data = Encryptor(context).encryptData("pin_finger", "1234")
        val vm = launch("1234", SecureEntity(data.encrypt, data.encryptCipher, "pin_finger"))
        val events = mutableListOf<PinCodeLaunchEvent>()
        vm.event.observeForever { events += it }
        // The prompt is posted while the view model is built. LiveData hands its latest value to a
        // new observer, so exactly one prompt must appear here.
        val prompt = events.filterIsInstance<PinCodeLaunchEvent.ShowInitialBiometricPrompt>().single()
        assertTrue(vm.state.showButtonAsFingerprint)
        // Handing the prompt's own cipher back, as a biometric callback would, decrypts the stored
        // PIN and unlocks.
        vm.decryptPin(prompt.cipher)
        idle()
        assertTrue(PinCodeLaunchEvent.AuthenticationSuccessful in events)
    }

    @Test
    fun wrongPinsAreCountedAndTheLastOneLogsOut() {
        val vm = launch("1234")
        val events = mutableListOf<PinCodeLaunchEvent>()
        vm.event.observeForever { events += it }
        // After wrong entry n (counted from 0), triesLeft is 4 - n: 4, 3, 2, 1, then 0. The fifth
        // entry logs out, calls revoke once and resets the stored try count to 0.
        repeat(5) { n ->
            "0000".forEach { vm.onClick(it.toString()) }
            assertEquals(4 - n, vm.state.triesLeft)
            idle()
        }
        assertTrue(PinCodeLaunchEvent.LogoutSuccess in events)
        assertEquals(1, revoked)
        assertEquals(0, PinCodeTryStorage(prefs).tryPinCode)
    }

    @Test
    fun noStoredPinLogsOutAtOnce() {
        // With no stored PIN, building the view model alone must call revoke.
        launch(null)
        idle()
        assertEquals(1, revoked)
    }
}

/** The device keystore Robolectric lacks: MemoryKeyStore's keys, plus the AES key generator that fills it. */
object DeviceKeys : java.security.Provider("AndroidKeyStore", "1", "test keystore") {
    /**
     * Provider is Serializable, so deserializing returns this single object rather than a copy.
     */
    private fun readResolve(): Any = DeviceKeys
    init {
        // The JCA creates the engine from this class name when a KeyStore of type
        // "AndroidKeyStore" is requested.
        put("KeyStore.AndroidKeyStore", MemoryKeyStore::class.java.name)
        // AES key generation through this provider goes to Generator, so that new keys land in
        // MemoryKeyStore.
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    fun install() {
        // Removing any provider with this name first means repeated installs leave one
        // registration. Position 1 makes lookups by the "AndroidKeyStore" name find it first.
        java.security.Security.removeProvider("AndroidKeyStore")
        java.security.Security.insertProviderAt(this, 1)
    }

    /**
     * Generator keeps the alias from the KeyGenParameterSpec given to init. engineGenerateKey
     * makes a 256-bit SunJCE AES key and stores it in MemoryKeyStore.keys under that alias, so a
     * keystore lookup by alias finds it. A spec of any other type makes the cast throw
     * ClassCastException.
     */
    class Generator : javax.crypto.KeyGeneratorSpi() {
        /**
         * The alias stays empty unless the spec overload of init is called. The other two init
         * overloads ignore their arguments.
         */
        private var alias = ""
        override fun engineInit(random: java.security.SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: java.security.SecureRandom?) = Unit
        override fun engineInit(params: java.security.spec.AlgorithmParameterSpec?, random: java.security.SecureRandom?) {
            alias = (params as android.security.keystore.KeyGenParameterSpec).keystoreAlias
        }
        override fun engineGenerateKey(): javax.crypto.SecretKey =
            javax.crypto.KeyGenerator.getInstance("AES", "SunJCE").apply { init(256) }.generateKey().also { MemoryKeyStore.keys[alias] = it }
    }
}
