/*
 * Bundles the spacing, text styles, animation switches and button-style rules of a result screen
 * into one immutable value. Text styles are composable lambdas, so MaterialTheme typography and
 * colors are read during composition, not when the config is built. Button variants come from
 * resolveButtonTypes, which maps a ResultType and a boolean flag to the action and navigation
 * variants. The companion presets differ from the defaults only in that lambda or in
 * isEdgeToEdgeEnabled, and callers make further variants with copy.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold

/**
 * Every parameter has a default, so callers pass only the values they change. The two button
 * heights take ButtonSize values rather than Dp, so only the sizes that enum defines can be
 * chosen.
 */
data class ResultScreenConfig(
    val contentPaddings: PaddingValues = PaddingValues(horizontal = 20.dp),
    val imagePaddingValues: PaddingValues = PaddingValues(horizontal = 12.dp),
    val titleTopSpaceHeight: Dp = 24.dp,
    val messageTopSpaceHeight: Dp = 12.dp,
    val buttonsTopSpaceHeight: Dp = 40.dp,
    val spaceHeightBetweenButtons: Dp = 12.dp,
    val bottomSpaceHeight: Dp = 12.dp,
    val titleTextStyle: @Composable () -> TextStyle = {
        MaterialTheme.typography.title_M_24_Bold
            .merge(
                TextStyle(
                    color = MaterialTheme.colors.textLightPrimary,
                    textAlign = TextAlign.Center
                )
            )
    },
    val messageTextStyle: @Composable () -> TextStyle = {
        MaterialTheme.typography.text_L_17_Regular
            .merge(
                TextStyle(
                    color = MaterialTheme.colors.textLightPrimary,
                    textAlign = TextAlign.Center
                )
            )
    },
    val linkStyle: @Composable () -> SpanStyle = { SpanStyle(color = MaterialTheme.colors.colorBlue100) },
    val actionButtonHeight: ButtonSize = ButtonSize.MEDIUM,
    val navigationButtonHeight: ButtonSize = ButtonSize.MEDIUM,
    val resolveButtonTypes: (ResultType, Boolean) -> ResultScreenButtonTypes = { type, additionalButtonEnable ->
        ResultScreenButtonTypes(
            actionButtonType = when (type) {
                is ResultType.Warning -> ButtonVariant.PRIMARY
                else -> ButtonVariant.SECONDARY
            },
            navigationButtonType = if (additionalButtonEnable) {
                // With the flag true the navigation button is SECONDARY. For example, a Warning
                // with true gives PRIMARY action and SECONDARY navigation, while any other type
                // with false gives SECONDARY and GHOST.
                ButtonVariant.SECONDARY
            } else {
                ButtonVariant.GHOST
            }
        )
    },
    val isEdgeToEdgeEnabled: Boolean = false,
    val fadeInAnimation: Boolean = false,
    val fadeInDuration: Int = 600,
    val expandAnimation: Boolean = false,
    val expandDuration: Int = 600,
    val isScrollable: Boolean = false,
    val fillMaxSize: Boolean = false
) {
    companion object {
        /**
         * Holds every default value and is also the base that both ActionButton presets copy.
         */
        val Default = ResultScreenConfig()

        val DefaultEdgeToEdge = ResultScreenConfig(isEdgeToEdgeEnabled = true)

        /**
         * The type argument is ignored, so the action button is PRIMARY for every ResultType. Its
         * navigation rule matches the default resolver.
         */
        val ActionButtonPrimary = Default.copy(
            resolveButtonTypes = { _, cancelSeBankIdButtonEnable ->
                ResultScreenButtonTypes(
                    actionButtonType = ButtonVariant.PRIMARY,
                    navigationButtonType = if (cancelSeBankIdButtonEnable) {
                        ButtonVariant.SECONDARY
                    } else {
                        ButtonVariant.GHOST
                    }
                )
            }
        )
        /**
         * The action button is SECONDARY for every ResultType, so a Warning gets SECONDARY here,
         * where the default resolver would give PRIMARY.
         */
        val ActionButtonSecondary = Default.copy(
            resolveButtonTypes = { _, cancelSeBankIdButtonEnable ->
                ResultScreenButtonTypes(
                    actionButtonType = ButtonVariant.SECONDARY,
                    navigationButtonType = if (cancelSeBankIdButtonEnable) {
                        ButtonVariant.SECONDARY
                    } else {
                        ButtonVariant.GHOST
                    }
                )
            }
        )
    }
}
