/*
 * Draws a Compose select field: a tappable content area with a loading spinner, a placeholder and
 * a label/value column stacked on one another, trailing icons, a divider, and an optional
 * description. Each color and the arrow angle are picked from the hasError, hasFocus, isEnabled
 * and isLoading flags and animated toward values from config, so a change in a flag fades in
 * rather than jumping. Taps on the content area and on the arrow call onClick, and a tap on the
 * extra icon calls onIconClick; all of them do nothing while isEnabled is false. Focus comes only
 * from the caller, because the component never changes hasFocus itself.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import ru.telvolin.money.uikit.compose.components.spinner.SpinnerDS
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.utils.emptyString

@Composable
fun SelectDropdown(
    modifier: Modifier = Modifier,
    config: SelectDropdownConfig = SelectDropdownConfig.Default,
    hasFocus: Boolean = false,
    hasError: Boolean = false,
    isEnabled: Boolean = true,
    text: String? = null,
    placeholder: String? = null,
    label: String? = null,
    description: String? = null,
    isLoading: Boolean = false,
    showIcon: Boolean = false,
    onIconClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // Error wins over the normal label color whether or not the field is enabled.
    val labelColor by animateColorAsState(
        targetValue = if (hasError) {
            config.errorLabelColor()
        } else {
            config.labelColor()
        }
    )

    // The disabled tint is used only when the field is disabled and is not just showing its
    // placeholder. For example, if the field is disabled, placeholder is "x", text is null and it
    // is not loading, the icon keeps the normal color; once text is set, it takes the disabled
    // color.
    val labelBarIconColor by animateColorAsState(
        targetValue = if (!isEnabled && (placeholder == null || text != null || isLoading)) {
            config.disabledLabelBarIconColor()
        } else {
            config.labelBarIconColor()
        }
    )

    val placeholderColor by animateColorAsState(
        targetValue = if (!isEnabled) {
            config.disabledPlaceholderColor()
        } else {
            config.placeholderColor()
        }
    )

    val textColor by animateColorAsState(
        targetValue = if (!isEnabled) {
            config.disabledTextColor()
        } else {
            config.textColor()
        }
    )

    val descriptionColor by animateColorAsState(
        targetValue = if (hasError) {
            config.errorDescriptionColor()
        } else {
            config.descriptionColor()
        }
    )

    // The order of checks sets priority: when hasError and hasFocus are both true, the error color
    // is used.
    val dividerColor by animateColorAsState(
        targetValue = when {
            hasError -> config.errorDividerColor()
            hasFocus -> config.focusedDivideColor()
            else -> config.dividerColor()
        }
    )

    val iconColor by animateColorAsState(
        targetValue = if (hasError) {
            config.errorIconColor()
        } else {
            config.iconColor()
        }
    )

    // The arrow turns only when the field is both focused and enabled, so a disabled field keeps
    // its starting angle even with focus. Unlike the colors, which use the default animation, the
    // turn uses the spec from config.
    val arrowAngle by animateFloatAsState(
        targetValue = if (hasFocus && isEnabled) {
            config.arrowIconAngleAfterAnimation
        } else {
            config.arrowIconInitialAngle
        },
        animationSpec = config.arrowIconAngleAnimationSpec
    )

    // spacedBy puts the vertical gap between the content row, the divider and the description, if
    // there is one.
    Column(
        modifier = modifier
            .padding(config.outerPaddings),
        verticalArrangement = Arrangement.spacedBy(config.verticalArrangement),
        horizontalAlignment = Alignment.Start
    ) {
        // Only the weighted Box is the main tap target; the trailing icon Row sits outside it and
        // has its own handlers.
        Row(
            modifier = Modifier
                .padding(config.contentPaddings),
            horizontalArrangement = Arrangement.spacedBy(config.spaceBetweenContentAndIcons),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Spinner, placeholder and the label/text column are stacked on top of each other
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember {
                            // With a remembered interaction source and no indication, taps give no
                            // ripple or pressed feedback.
                            MutableInteractionSource()
                        },
                        indication = null
                    ) {
                        // The click is still received when disabled, but the callback is skipped.
                        if (isEnabled) {
                            onClick?.invoke()
                        }
                    },
                contentAlignment = Alignment.CenterStart
            ) {
                // Since the spinner is the first child of the Box, the texts after it are drawn on
                // top of it.
                if (isLoading) {
                    UiKitTheme {
                        SpinnerDS(
                            color = config.loaderColor()
                        )
                    }
                }

                // This Text is always placed, even when its string is empty, so its minimum height
                // keeps the field's height steady. The placeholder shows only when one is given,
                // no value is set and nothing is loading.
                Text(
                    text = if (placeholder != null && text == null && !isLoading) {
                        placeholder
                    } else {
                        emptyString()
                    },
                    modifier = Modifier
                        .heightIn(
                            min = config.minPlaceholderHeight
                        )
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = placeholderColor,
                    overflow = config.placeholderOverflow,
                    maxLines = config.placeholderMaxLines,
                    style = config.placeholderTextStyle()
                )

                // This column is drawn over the placeholder; when a value exists, the placeholder
                // is empty, so the two never show at once.
                Column(
                    verticalArrangement = Arrangement.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(config.labelBarHorizontalArrangement),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label shows only above a chosen value. For example, with text "A"
                        // and label "L" it shows "L", but with text null or while loading it is
                        // empty, leaving the placeholder on its own.
                        Text(
                            text = if (isLoading) {
                                emptyString()
                            } else {
                                if (text != null && label != null) label else emptyString()
                            },
                            modifier = Modifier
                                .heightIn(
                                    min = config.minLabelHeight
                                )
                                .wrapContentHeight(Alignment.CenterVertically),
                            color = labelColor,
                            overflow = config.labelOverflow,
                            maxLines = config.labelMaxLines,
                            style = config.labelTextStyle()
                        )

                        // The label-bar icon is drawn every time, even when the label text is
                        // empty.
                        Icon(
                            painter = painterResource(config.labelBarIcon),
                            contentDescription = null,
                            tint = labelBarIconColor
                        )
                    }

                    // While loading, the value is blanked, and a null text becomes an empty
                    // string, so the minimum height still applies.
                    Text(
                        text = when {
                            isLoading -> emptyString()
                            text == null -> emptyString()
                            else -> text
                        },
                        modifier = Modifier
                            .heightIn(
                                min = config.minTextHeight
                            )
                            .wrapContentHeight(Alignment.CenterVertically),
                        color = textColor,
                        overflow = config.textOverflow,
                        maxLines = config.textMaxLines,
                        style = config.textStyle()
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(config.spaceBetweenIcons),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The extra icon is left out of the layout when showIcon is false, and the arrow
                // then sits alone in this row.
                if (showIcon) {
                    Icon(
                        painter = painterResource(config.icon),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember {
                                    MutableInteractionSource()
                                },
                                indication = null
                            ) {
                                if (isEnabled) {
                                    onIconClick?.invoke()
                                }
                            },
                        tint = iconColor
                    )
                }

                // The arrow uses the same onClick and enabled check as the content area, so
                // tapping either one opens the same action.
                Icon(
                    painter = painterResource(config.arrowIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .graphicsLayer {
                            // Because the rotation is set in the graphics layer, it changes only
                            // drawing, not layout size or position.
                            rotationZ = arrowAngle
                        }
                        .clickable(
                            interactionSource = remember {
                                MutableInteractionSource()
                            },
                            indication = null
                        ) {
                            if (isEnabled) {
                                onClick?.invoke()
                            }
                        },
                    tint = config.arrowIconColor()
                )
            }
        }

        // The divider color follows the error, focus or default priority worked out above.
        Divider(color = dividerColor)

        // When description is null, nothing is placed, so no space or spacing gap is kept for it.
        if (description != null) {
            Text(
                text = description,
                modifier = Modifier
                    .heightIn(
                        min = config.minDescriptionHeight
                    )
                    .wrapContentHeight(Alignment.CenterVertically),
                color = descriptionColor,
                overflow = config.descriptionOverflow,
                maxLines = config.descriptionMaxLines,
                style = config.descriptionTextStyle()
            )
        }
    }
}
