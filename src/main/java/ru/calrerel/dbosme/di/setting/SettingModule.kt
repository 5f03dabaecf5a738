/*
 * Declares two Koin modules for the settings screens. The first builds the settings navigator and
 * view model; the second builds a logout navigator and the view model for the PIN-code settings
 * screen. Encryptors, repositories and interactors are constructed inline on each resolution.
 * Logout, analytics, user-info and notification services are resolved from the graph. Untyped
 * get() calls take their type from the receiving parameter, so PreferenceManager and
 * BiometricManager receive a Context resolved from Koin.
 */
package ru.calrerel.dbosme.di.setting

import androidx.biometric.BiometricManager
import androidx.preference.PreferenceManager
import org.koin.dsl.module
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.storage.FingerprintLockoutStorage
import ru.calrerel.dbosme.navigation.api.ILogoutNavigator
import ru.calrerel.dbosme.navigation.logout.LogoutNavigator
import ru.calrerel.dbosme.navigation.settings.SettingsNavigator
import ru.calrerel.dbosme.pincode.data.PinCodeRepository
import ru.calrerel.dbosme.settings.data.PrefSettingRepository
import ru.calrerel.dbosme.settings.domain.SettingInteractor
import ru.calrerel.dbosme.settings.navigation.ISettingsNavigator
import ru.calrerel.dbosme.settings.presentation.BiometricStateHelperImpl
import ru.calrerel.dbosme.settings.presentation.SettingPincodeFragment
import ru.calrerel.dbosme.settings.presentation.SettingPincodeViewModel
import ru.calrerel.dbosme.settings.presentation.SettingsFragment
import ru.calrerel.dbosme.settings.presentation.SettingsViewModel

val settingModule = module {
    // The fragment must be passed as a parameter. Its requireContext() throws if the fragment is
    // not attached, so resolve this only while it is attached.
    factory<ISettingsNavigator> { (fragment: SettingsFragment) ->
        SettingsNavigator(logoutNavigator = LogoutNavigator(fragment.requireContext()), profileFragment = fragment)
    }
    // Each resolution builds two separate PinCodeRepository instances: one passed directly and one
    // inside SettingInteractor.
    factory<SettingsViewModel> {
        SettingsViewModel(encryptor = Encryptor(get()),
                decryptor = Decryptor(get()),
                lockoutErrorStorage = FingerprintLockoutStorage(
                        preferences = PreferenceManager.getDefaultSharedPreferences(get()),
                ),
                repository = PinCodeRepository(context = get()),
                interactor = SettingInteractor(prefSettingRepository = PrefSettingRepository(context = get()), pincodeSecureRepository = PinCodeRepository(context = get())),
                logoutInteractor = get(),
                analyticsSender = get(),
                userInfoStorage = get(),
                biometricStateHelper = BiometricStateHelperImpl(BiometricManager.from(get())),
                notificationsManager = get()
        )
    }
}

val settingActivityModule = module {
    // Resolving ILogoutNavigator requires the SettingPincodeFragment as a parameter. The navigator
    // is built from that fragment's context.
    factory<ILogoutNavigator>() { (fragment: SettingPincodeFragment) ->
        LogoutNavigator(fragment.requireContext())
    }

    // Takes no parameters. Like the settings view model, it builds its own Encryptor and two
    // independent PinCodeRepository instances on every resolution.
    factory<SettingPincodeViewModel> {
        SettingPincodeViewModel(
                encryptor = Encryptor(get()),
                repository = PinCodeRepository(get()),
                interactor = SettingInteractor(prefSettingRepository = PrefSettingRepository(context = get()), pincodeSecureRepository = PinCodeRepository(context = get())))
    }
}
