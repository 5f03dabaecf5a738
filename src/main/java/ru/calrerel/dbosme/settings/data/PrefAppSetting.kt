/*
 * Immutable snapshot of the stored fingerprint flag, built fresh by the preference repository on
 * each read.
 */
package ru.calrerel.dbosme.settings.data

import ru.calrerel.dbosme.settings.api.AppSetting

class PrefAppSetting(val hasFingerprint: Boolean) : AppSetting
