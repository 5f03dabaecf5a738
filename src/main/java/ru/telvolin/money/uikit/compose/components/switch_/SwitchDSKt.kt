/*
 * Provides a design-system switch. SwitchDS forwards every argument to the Material Switch and
 * fills in default colors taken from DesignThemes. The file also declares three padding presets,
 * each with no start inset. The component keeps no state of its own: the checked state and the
 * change callback both belong to the caller.
 */
package ru.telvolin.money.uikit.compose.components.switch_

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.DesignThemes

internal val defaultPadding = PaddingValues(
    start = 0.dp,
    top = 8.dp,
    end = 8.dp,
    bottom = 8.dp
)

/**
 * The two top paddings differ only in the top inset, 4 dp against 12 dp, with every other side
 * zero.
 */
internal val topSmallPadding = PaddingValues(
    start = 0.dp,
    top = 4.dp,
    end = 0.dp,
    bottom = 0.dp
)

internal val topLargePadding = PaddingValues(
    start = 0.dp,
    top = 12.dp,
    end = 0.dp,
    bottom = 0.dp
)

/**
 * The default colors are built during composition, so they follow the current DesignThemes and
 * MaterialTheme values. Track alphas are 1f so the theme track colors show at full strength. Each
 * disabled color is a theme color faded by ContentAlpha.disabled and then composited over the
 * surface color, which makes the result opaque.
 */
@Composable
fun SwitchDS(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: SwitchColors = SwitchDefaults.colors(
        checkedThumbColor = DesignThemes.colors.thumbColor,
        checkedTrackColor = DesignThemes.colors.checkedTrackColor,
        checkedTrackAlpha = 1f,
        uncheckedThumbColor = DesignThemes.colors.thumbColor,
        uncheckedTrackColor = DesignThemes.colors.uncheckedTrackColor,
        uncheckedTrackAlpha = 1f,
        disabledCheckedThumbColor = DesignThemes.colors.thumbColor
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(MaterialTheme.colors.surface),
        disabledCheckedTrackColor = DesignThemes.colors.disabledCheckedTrackColor
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(MaterialTheme.colors.surface),
        disabledUncheckedThumbColor = DesignThemes.colors.thumbColor
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(MaterialTheme.colors.surface),
        disabledUncheckedTrackColor = DesignThemes.colors.uncheckedTrackColor
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(MaterialTheme.colors.surface),
    ),
) {
    // The switch shows the caller's checked argument, so it flips only when the caller passes the
    // new value back.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors,
    )
}
