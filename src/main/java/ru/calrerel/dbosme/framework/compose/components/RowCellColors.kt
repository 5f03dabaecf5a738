/*
 * Holds the colours for the parts of a row cell (title, icon, subtitle and arrow), each with one
 * colour for the enabled state and one for the disabled state. As a data class it compares by
 * value and supports copy, so a single colour can be changed on an existing set.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600

data class RowCellColors(
    val titleEnabled: Color,
    val titleDisabled: Color,
    val iconEnabled: Color,
    val iconDisabled: Color,
    val subtitleEnabled: Color,
    val subtitleDisabled: Color,
    val arrowEnabled: Color,
    val arrowDisabled: Color
) {
    companion object {
        /**
         * The function must be composable because its defaults read MaterialTheme.colors, which
         * only works during composition. Callers can override any colour by name and keep the
         * rest. For example, default(arrowEnabled = c) still yields colorNeutral100 for the title
         * and the icon. The title and icon share the 100/400 pair, while the subtitle and the
         * arrow start at 400.
         */
        @Composable
        fun default(
            titleEnabled: Color = MaterialTheme.colors.colorNeutral100,
            titleDisabled: Color = MaterialTheme.colors.colorNeutral400,
            iconEnabled: Color = MaterialTheme.colors.colorNeutral100,
            iconDisabled: Color = MaterialTheme.colors.colorNeutral400,
            subtitleEnabled: Color = MaterialTheme.colors.colorNeutral400,
            subtitleDisabled: Color = MaterialTheme.colors.colorNeutral500,
            arrowEnabled: Color = MaterialTheme.colors.colorNeutral400,
            arrowDisabled: Color = MaterialTheme.colors.colorNeutral600
        ) = RowCellColors(
            titleEnabled = titleEnabled,
            titleDisabled = titleDisabled,
            iconEnabled = iconEnabled,
            iconDisabled = iconDisabled,
            subtitleEnabled = subtitleEnabled,
            subtitleDisabled = subtitleDisabled,
            arrowEnabled = arrowEnabled,
            arrowDisabled = arrowDisabled
        )
    }
}
