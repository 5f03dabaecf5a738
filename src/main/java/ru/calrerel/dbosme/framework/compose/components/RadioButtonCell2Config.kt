/*
 * Bundles the sizes, padding, alignment and colors for a radio button cell into one immutable data
 * class whose defaults can be overridden field by field. The colors are composable lambdas, so
 * they read MaterialTheme when the cell is composed, not when the config is built.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider
import ru.calrerel.dbosme.framework.compose.theme.lightPrimaryActive
import ru.calrerel.dbosme.framework.compose.theme.normalOrange

/**
 * By default the unselected and disabled colors resolve to the same theme color, so they look
 * alike unless one is overridden.
 */
data class RadioButtonCell2Config(
    val indicatorSize: Dp = 24.dp,
    val unselectedIndicatorBorder: Dp = 2.dp,
    val selectedIndicatorBorder: Dp = 6.dp,
    val horizontalArrangement: Dp = 12.dp,
    val outerPaddings: PaddingValues = PaddingValues(vertical = 8.dp),
    val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,

    val getUnselectedColor: @Composable () -> Color = {
        MaterialTheme.colors.colorSnackbarDivider
    },
    val getSelectedColor: @Composable () -> Color = {
        MaterialTheme.colors.lightPrimaryActive
    },
    val getDisabledColor: @Composable () -> Color = {
        MaterialTheme.colors.colorSnackbarDivider
    },
    val getErrorColor: @Composable () -> Color = {
        MaterialTheme.colors.normalOrange
    }

) {

    companion object {
        /**
         * One shared instance built from every default; callers wanting changes can derive
         * variants with copy.
         */
        val Default: RadioButtonCell2Config = RadioButtonCell2Config()
    }
}
