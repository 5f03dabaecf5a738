/*
 * Repository contract for reading and writing one settings object, plus setting or clearing a
 * fingerprint flag.
 */
package ru.calrerel.dbosme.settings.api

interface ISettingRepository<T : AppSetting> {
    val setting: T
    fun saveSetting(settingPref: T)
    fun clearFingerPrint()
    fun saveFingerPrint()
}
