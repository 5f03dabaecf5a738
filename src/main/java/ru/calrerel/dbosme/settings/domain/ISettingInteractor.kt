/*
 * Domain contract that lets the settings screen load and save settings, check whether a PIN exists
 * and toggle the fingerprint flag.
 */
package ru.calrerel.dbosme.settings.domain

import ru.calrerel.dbosme.settings.data.PrefAppSetting
import ru.calrerel.dbosme.settings.data.ScopeAppSetting

interface ISettingInteractor {

    fun loadSetting(): ScopeAppSetting

    fun savePrefSetting(settingsPref: PrefAppSetting)

    fun hasPincode(): Boolean

    fun clearFingerPrint()

    fun saveFingerPrint()
}
