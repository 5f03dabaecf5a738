/*
 * On a tap, sends a settings-click analytics event and then navigates to settings; the tap offset
 * is ignored.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.compose.ui.geometry.Offset
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent

internal data class MoreScreenSettingsClick(val fragment: MoreFragment) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        fragment.analyticsSender.sendEvent(AnalyticsEvent("-_Настройки_Еще_Настройки_клик"))
        fragment.navigator.navigateToSettings()
    }
}
