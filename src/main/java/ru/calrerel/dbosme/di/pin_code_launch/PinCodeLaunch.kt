/*
 * Builds the view model for the PIN code launch screen, taking the launch type as a parameter. It
 * first decrypts the stored PIN entry and checks whether a biometric is enrolled. It then puts
 * together a logout interactor from the database DAOs, the chat clearer and preferences.
 * Fingerprint-encrypted data is loaded only when fingerprint login applies to this launch, and all
 * of this is passed to PinCodeLaunchViewModel along with several fresh helper objects.
 */
package ru.calrerel.dbosme.di.pin_code_launch

import androidx.biometric.BiometricManager
import androidx.preference.PreferenceManager
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.authorization.domain.LogoutInteractor
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.storage.FingerprintLockoutStorage
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.pincode.data.PinCodeRepository
import ru.calrerel.dbosme.pincode.data.PinCodeTryStorage
import ru.calrerel.dbosme.pincode.presentation.LaunchType
import ru.calrerel.dbosme.pincode.presentation.PinCodeLaunchViewModel
import ru.calrerel.dbosme.settings.api.ISettingRepository
import ru.calrerel.dbosme.settings.data.PrefAppSetting
import ru.calrerel.dbosme.settings.data.PrefSettingRepository
import ru.calrerel.dbosme.settings.domain.FingerprintValidator

val pinCodeLaunchModule = module {
    // A Koin factory builds a new view model on every request, so the caller must supply the
    // LaunchType as a parameter each time.
    factory { (launchType: LaunchType) ->
        val decryptor = Decryptor(get())
        val pinCodeRepository: ISecureRepository = PinCodeRepository(get())
        val secureRepo = SecureRepository(get())
        val encrypt = pinCodeRepository.getEncryptData("key_pref_pin_code")
        // Any exception during decryption is caught and gives null. A missing entry under the key
        // also gives null, so the view model receives null in both cases.
        val pinMD5 = try {
            encrypt?.let {
                decryptor.decryptData(
                    it.alias,
                    it.encrypted,
                    it.ivBuffer
                )
            }
        } catch (ex: Exception) {
            null
        }
        val setting: ISettingRepository<PrefAppSetting> = PrefSettingRepository(get())

        // This is false only when canAuthenticate with weak biometrics returns
        // BIOMETRIC_ERROR_NONE_ENROLLED. Success and every other status code count as true.
        val isFingerprintEnabled =
            BiometricManager.from(get()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED

        // The let block only groups the lookups. The cast of IChat to IChatClearer throws
        // ClassCastException if the bound chat does not implement that interface.
        val logoutInteractor = let {
            val database: MainDataBase = get()
            val chat: IChat = get()

            LogoutInteractor(
                api = get(),
                decryptor = Decryptor(get()),
                secureRepository = secureRepo,
                preferences = PreferenceManager.getDefaultSharedPreferences(get()),
                accountCacheDao = database.accountCacheDao,
                organizationTariffDao = database.tariffOtherDao,
                tariffDao = database.tariffPackDao,
                chatClearer = chat as IChatClearer,
                coroutineContextProvider = get(),
                featureTogglesInteractor = get()
            )
        }


        // Fingerprint data is read only when the user setting, biometric enrollment and an
        // AUTHENTICATE launch all hold. For any other launch type it stays null, even if the entry
        // is stored.
        val fingerData: SecureEntity? =
            if (setting.setting.hasFingerprint && isFingerprintEnabled &&
                launchType == LaunchType.AUTHENTICATE
            ) {
                pinCodeRepository.getEncryptData("key_pref_pin_code_finger")
            } else {
                null
            }

        // hasFingerprint repeats the fingerData condition, but fingerData can still be null when
        // nothing is stored under the finger key. The shared decryptor is passed only when that
        // data exists, otherwise null.
        PinCodeLaunchViewModel(
            launchType = launchType,
            savedPinCode = pinMD5,
            secureEntityFinger = fingerData,
            hasFingerprint = setting.setting.hasFingerprint && isFingerprintEnabled &&
                launchType == LaunchType.AUTHENTICATE,
            pinCodeTryStorage = PinCodeTryStorage(preferences = PreferenceManager.getDefaultSharedPreferences(get())),
            logoutInteractor = logoutInteractor,
            decryptor = if (fingerData != null) decryptor else null,
            fingerprintValidator = FingerprintValidator(
                context = get(),
                decryptor = Decryptor(get()),
                pinCodeRepository = PinCodeRepository(get()),
                settingRepository = PrefSettingRepository(get())
            ),
            clockDocExchange = get(),
            lockoutErrorStorage = FingerprintLockoutStorage(
                PreferenceManager.getDefaultSharedPreferences(get())
            ),
            analyticsSender = get(),
            appCoroutineScope = get(named("app.coroutine.scope")),
            appJobHelper = get()
        )
    }
}
