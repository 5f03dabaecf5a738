/*
 * Holds the whole visual setup of a select dropdown in one immutable value. It covers drawable
 * resource ids for the label-bar, info and arrow icons, the arrow's rotation animation and angles,
 * and colours and text styles. It also sets text overflow and line limits, plus the paddings,
 * minimum heights and gaps between parts. Colours and text styles are stored as composable lambdas
 * over MaterialTheme, so they resolve only when invoked inside composition. Variants come from the
 * data class copy or from the two shared presets in the companion.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider
import ru.calrerel.dbosme.framework.compose.theme.iconsLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.negative
import ru.calrerel.dbosme.framework.compose.theme.normalOrange
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.transparent
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular

/**
 * Every parameter has a default, so callers pass by name only what differs. The theme lambdas read
 * MaterialTheme.colors and MaterialTheme.typography, which need a composition, so the value is
 * looked up at each call and follows the current theme rather than being fixed when the config is
 * built. With the defaults the arrow angle goes from 0f to 180f, a half turn, over 500 ms at
 * constant speed under LinearEasing. Description text allows two lines, while label, text and
 * placeholder allow one, each cut off with an ellipsis.
 */
data class SelectDropdownConfig(
    val labelBarIcon: Int = R.drawable.ic_lock,
    val icon: Int = R.drawable.ic_info_squircle_small,
    val arrowIcon: Int = R.drawable.ic_curved_arrow_down_24dp,
    val arrowIconAngleAnimationSpec: AnimationSpec<Float> = tween(
        durationMillis = 500,
        easing = LinearEasing,
    ),
    val arrowIconInitialAngle: Float = 0f,
    val arrowIconAngleAfterAnimation: Float = 180f,
    val errorLabelColor: @Composable () -> Color = { MaterialTheme.colors.negative },
    val labelColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral300 },
    val disabledLabelBarIconColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral400 },
    val labelBarIconColor: @Composable () -> Color = { MaterialTheme.colors.transparent },
    val disabledPlaceholderColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral400 },
    val placeholderColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral300 },
    val disabledTextColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral300 },
    val textColor: @Composable () -> Color = { MaterialTheme.colors.textLightPrimary },
    val errorDescriptionColor: @Composable () -> Color = { MaterialTheme.colors.negative },
    val descriptionColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral300 },
    val errorDividerColor: @Composable () -> Color = { MaterialTheme.colors.normalOrange },
    val focusedDivideColor: @Composable () -> Color = { MaterialTheme.colors.colorBlue100 },
    val dividerColor: @Composable () -> Color = { MaterialTheme.colors.colorSnackbarDivider },
    val errorIconColor: @Composable () -> Color = { MaterialTheme.colors.normalOrange },
    val iconColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral400 },
    val arrowIconColor: @Composable () -> Color = { MaterialTheme.colors.colorNeutral400 },
    val loaderColor: @Composable () -> Color = { MaterialTheme.colors.iconsLightPrimary },
    val labelTextStyle: @Composable () -> TextStyle = { MaterialTheme.typography.text_M_14_Regular },
    val textStyle: @Composable () -> TextStyle = { MaterialTheme.typography.text_L_17_Regular },
    val placeholderTextStyle: @Composable () -> TextStyle = { MaterialTheme.typography.text_L_17_Regular },
    val descriptionTextStyle: @Composable () -> TextStyle = { MaterialTheme.typography.text_S_12_Regular },
    val labelOverflow: TextOverflow = TextOverflow.Ellipsis,
    val labelMaxLines: Int = 1,
    val textOverflow: TextOverflow = TextOverflow.Ellipsis,
    val textMaxLines: Int = 1,
    val placeholderOverflow: TextOverflow = TextOverflow.Ellipsis,
    val placeholderMaxLines: Int = 1,
    val descriptionOverflow: TextOverflow = TextOverflow.Ellipsis,
    val descriptionMaxLines: Int = 2,

    val outerPaddings: PaddingValues = PaddingValues(vertical = 8.dp),
    val minTextHeight: Dp = 24.dp,
    val minPlaceholderHeight: Dp = 24.dp,
    val minLabelHeight: Dp = 20.dp,
    val minDescriptionHeight: Dp = 16.dp,
    val verticalArrangement: Dp = 4.dp,
    val contentPaddings: PaddingValues = PaddingValues(bottom = 3.dp),
    val spaceBetweenContentAndIcons: Dp = 8.dp,
    val spaceBetweenIcons: Dp = 4.dp,
    val labelBarHorizontalArrangement: Dp = 2.dp,
) {
    // Ready-made instances built once and shared, so callers need not construct a new config for
    // these common cases.
    companion object {
        /**
         * Uses every default, including 8.dp of outer padding above and below.
         */
        val Default = SelectDropdownConfig()
        /**
         * Matches Default except for outerPaddings, where PaddingValues(0.dp) sets all four sides
         * to zero and drops the 8.dp vertical padding.
         */
        val NoOuterPaddings = SelectDropdownConfig(outerPaddings = PaddingValues(0.dp))
    }
}
