/*
 * Wrapper that the interactor's loadSetting returns, holding the preference settings it read.
 */
package ru.calrerel.dbosme.settings.data

class ScopeAppSetting(
    val prefAppSetting: PrefAppSetting,
)
