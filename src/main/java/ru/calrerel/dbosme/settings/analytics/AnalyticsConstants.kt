/*
 * Holds the analytics event names for the settings screen: changing the PIN, turning biometric
 * login on and off, confirming biometric removal, logging out, and turning push notifications on
 * and off.
 */
package ru.calrerel.dbosme.settings.analytics

internal object AnalyticsConstants {
    const val CHANGE_PIN_CODE_CLICK = "-_Настройки_Настройки_Изменить ПИН-код_клик"
    const val BIOMETRIC_FINGER_SWITCH_ON_CLICK = "-_Настройки_Настройки_Вход по биометрии_включил"
    const val BIOMETRIC_FINGER_SWITCH_OFF_CLICK = "-_Настройки_Настройки_Вход по биометрии_выключил"
    const val BIOMETRIC_FINGER_SWITCH_OFF_CONFIRM = "-_Настройки_Настройки_Удалить биометрию_клик"
    const val PROFILE_EXIT_CLICK = "-_Настройки_Настройки_Выйти_клик"
    const val SETTINGS_PUSH_ON_CLICK = "-_Push_Настройки_Push_включил"
    const val SETTINGS_PUSH_OFF_CLICK = "-_Push_Настройки_Push_выключил"

}
