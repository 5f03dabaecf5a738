/*
 * Bundles the colors, text styles and two layout flags for styling an input cell, holding each
 * visual value as a composable lambda rather than a fixed value. The lambdas read MaterialTheme
 * only when invoked inside composition, so they resolve against whichever theme is current there,
 * and one config can serve different themes. The companion exposes two ready presets, and the data
 * class copy lets a caller replace single entries while keeping the rest.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider
import ru.calrerel.dbosme.framework.compose.theme.negative
import ru.calrerel.dbosme.framework.compose.theme.normalOrange
import ru.calrerel.dbosme.framework.compose.theme.textLightNegative
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.transparent

/**
 * Most elements (label, divider, helper text, icon, hint) get separate disabled, error or focus
 * variants next to a plain one. The class only stores these lambdas and never chooses among them.
 * Each TextStyle entry merges the shared typography with a color, so the merged color overrides
 * any color the base style carries.
 */
public data class InputCellConfig(
    val getDisabledLabelColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral400 },
    val getErrorLabelColor: @Composable () -> Color = { MaterialTheme.colors.negative },
    val getLabelColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral300 },
    val getDisabledDividerColor: @Composable () -> Color = { MaterialTheme.colors.colorSnackbarDivider },
    val getErrorDividerColor: @Composable () -> Color = { MaterialTheme.colors.normalOrange },
    val getHasFocusDividerColor: @Composable () -> Color = { MaterialTheme.colors.colorBlue100 },
    val getDividerColor: @Composable () -> Color = { MaterialTheme.colors.colorSnackbarDivider },
    val getDisabledHelperTextColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral300 },
    val getErrorHelperTextColor: @Composable () -> Color = { MaterialTheme.colors.negative },
    val getHelperTextColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral300 },
    val getDisabledIconColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral400 },
    val getErrorIconColor: @Composable () -> Color = { MaterialTheme.colors.normalOrange },
    val getIconColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral400 },
    val getDisabledLabelBarIconColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral400 },
    val getLabelBarIconColor: @Composable () -> Color = { MaterialTheme.colors.transparent },
    val getTextStyle: @Composable () -> TextStyle = { MaterialTheme.typography.text_L_17_Regular.merge(TextStyle(color = MaterialTheme.colors.textLightPrimary)) },
    val getDisabledTextColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral300 },
    val getHintColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral300 },
    val getDisabledHintColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral400 },
    val getHintTextStyle: @Composable () -> TextStyle = { MaterialTheme.typography.text_L_17_Regular.merge(TextStyle(color = MaterialTheme.colors.colorNeutral300)) },
    val getFocusedHintTextStyle: @Composable () -> TextStyle = { MaterialTheme.typography.text_L_17_Regular.merge(TextStyle(color = MaterialTheme.colors.colorNeutral400)) },
    val showLockIconWhenTextIsEmpty: Boolean = true,
    val alignHintCenterVertically: Boolean = false,
) {
    // Presets are built once, when the companion is first loaded; their lambdas still resolve
    // colors lazily.
    public companion object {

        /**
         * Takes every default unchanged.
         */
        val Early2023 = InputCellConfig()

        /**
         * Differs from the defaults in exactly five entries: the disabled and error label colors,
         * the error helper text color, hiding the lock icon when text is empty, and centering the
         * hint vertically.
         */
        val Mid2023: InputCellConfig = InputCellConfig(
            getDisabledLabelColor = { MaterialTheme.colors.colorNeutral300 },
            getErrorLabelColor = { MaterialTheme.colors.textLightNegative },
            getErrorHelperTextColor = { MaterialTheme.colors.textLightNegative },
            showLockIconWhenTextIsEmpty = false,
            alignHintCenterVertically = true
        )

    }
}
