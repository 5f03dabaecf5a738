/*
 * Draws the inside of a button as one Row that shows either a loading spinner or the label,
 * depending on loaderState. In the ENABLED state, the spinner takes its drawable from the variant
 * and its size from the button size. In the DISABLED state, an optional tinted icon comes first
 * and is followed by a single-line label. useCustomColors picks the colours: when true, they come
 * from the variant or the caller; when false, they come from the theme. Any other EnabledState
 * value leaves the Row empty.
 */
package ru.telvolin.design.compose.text

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import ru.telvolin.design.compose.DesignThemes
import ru.telvolin.design.compose.Spinners
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState

/**
 * iconRes and customTextColor are optional. Every other argument must be passed, because
 * useCustomColors has no default even though it follows a defaulted parameter.
 */
@Composable
internal fun showLoadingButton(
    text: String,
    customTextColor: Color? = null,
    useCustomColors: Boolean,
    loaderState: EnabledState,
    buttonTypeState: ButtonVariant,
    heightState: ButtonSize,
    @DrawableRes iconRes: Int? = null,
) {
    Row {
        when (loaderState) {
            EnabledState.ENABLED -> {
                Spinners.Spinner(
                    painterResId = buttonTypeState.getLoaderBackground(),
                    size = heightState.loaderSize,
                )
            }

            EnabledState.DISABLED -> {
                // A null or zero resource id draws no image, so the label then starts at the Row's
                // left edge with no gap.
                iconRes
                    ?.takeIf { it != 0 }
                    ?.let {
                        // The end padding from the button size is the only spacing between the
                        // icon and the label.
                        Image(
                            painterResource(id = it),
                            contentDescription = "Иконка кнопки",
                            modifier = Modifier.padding(end = heightState.drawablePadding),
                            colorFilter = ColorFilter.tint(
                                if (useCustomColors) buttonTypeState.getIconColor()
                                else DesignThemes.colors.defaultIconColor()
                            )
                        )
                    }
                Text(
                    text = text,
                    color = if (useCustomColors) {
                        // customTextColor is used only when useCustomColors is true. If it is
                        // null, the variant's text color is used instead.
                        customTextColor ?: buttonTypeState.getTextColor()
                    } else DesignThemes.colors.secondaryText(),
                    fontSize = heightState.textSize,
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                    style = when (heightState) {
                        // SMALL uses p2 and every other size uses p1. The explicit fontSize above
                        // still overrides the style's size whenever that size is specified.
                        ButtonSize.SMALL -> DesignThemes.typography.p2.medium
                        else -> DesignThemes.typography.p1.medium
                    },
                )
            }

            else -> {}
        }
    }
}
