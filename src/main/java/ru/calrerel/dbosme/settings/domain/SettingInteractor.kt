/*
 * Thin domain layer that sends settings reads and writes to the preference repository and the PIN
 * check to the secure repository. It keeps no state of its own, and loadSetting wraps a fresh
 * repository read in ScopeAppSetting.
 */
package ru.calrerel.dbosme.settings.domain

import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.settings.api.ISettingRepository
import ru.calrerel.dbosme.settings.data.PrefAppSetting
import ru.calrerel.dbosme.settings.data.ScopeAppSetting

class SettingInteractor(
    private val prefSettingRepository: ISettingRepository<PrefAppSetting>,
    private val pincodeSecureRepository: ISecureRepository,
): ISettingInteractor {

    override fun loadSetting(): ScopeAppSetting {
        return ScopeAppSetting(
            prefAppSetting = prefSettingRepository.setting
        )
    }

    override fun savePrefSetting(setting: PrefAppSetting) {
        prefSettingRepository.saveSetting(setting)
    }

    override fun hasPincode(): Boolean {
        // A PIN counts as set when any encrypted entry exists under this key; the entry's content
        // is not checked.
        return pincodeSecureRepository.getEncryptData("key_pref_pin_code") != null
    }

    override fun clearFingerPrint() {
        prefSettingRepository.clearFingerPrint()
    }

    override fun saveFingerPrint() {
        prefSettingRepository.saveFingerPrint()
    }
}
