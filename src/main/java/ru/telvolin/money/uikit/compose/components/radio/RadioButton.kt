/*
 * Draws a themed radio button on a Canvas as a filled background circle with a coloured ring. The
 * ring is 6dp thick while selected and 2dp while unselected. Selection animates an internal dot
 * radius, and the drawing only checks whether that radius is above zero. When onClick is null, the
 * button gets no selectable behaviour and no minimum touch size, so it only displays state.
 */
package ru.telvolin.money.uikit.compose.components.radio

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.DesignThemes
import ru.telvolin.design.compose.palette.BasePalette

@Composable
fun RadioButtonDS(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: RadioButtonColors = MTSRadioButtonColors
) {
    // The value moves between 0dp and 6dp (RadioInsetOffset / 2) over 100 ms. Only whether it is
    // above zero matters, so the ring thickens on the first frame of selecting and thins only when
    // deselecting reaches 0.
    val dotRadius by animateDpAsState(
        targetValue = if (selected) RadioInsetOffset / 2 else 0.dp,
        animationSpec = tween(durationMillis = 100)
    )
    // This is a State, so reading .value inside the Canvas makes a colour change redraw it.
    val radioColor = colors.radioColor(enabled, selected)
    val selectableModifier =
        if (onClick != null) {
            Modifier.selectable(
                selected = selected,
                onClick = onClick,
                enabled = enabled,
                role = Role.RadioButton,
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = false,
                    radius = RadioSize
                )
            )
        } else {
            Modifier
        }

    Canvas(
        modifier = modifier
            .then(if (onClick != null) Modifier.minimumInteractiveComponentSize() else Modifier)
            .then(selectableModifier)
            .wrapContentSize(Alignment.Center)
            .padding(RadioPadding)
            .requiredSize(RadioOuterSize)
    ) {
        val strokeWidthPx = RadioStrokeWidth.toPx()
        val dotStrokeWidthPx = RadioDotInset.toPx()
        // BasePalette.color10 fills the full 12dp radius underneath the ring.
        drawCircle(
            color = BasePalette.color10,
            radius = RadioRadius.toPx(),
            style = Fill
        )
        // A selected button gets a thicker ring
        if (dotRadius > 0.dp)
        // The radius is reduced by half the stroke so the ring stays inside 12dp: selected 12 − 3
        // = 9dp, unselected 12 − 1 = 11dp.
        drawCircle(
            color = radioColor
                .value,
            radius = RadioRadius.toPx() - dotStrokeWidthPx / 2,
            style = Stroke(width = dotStrokeWidthPx)
        ) else drawCircle(
            color = radioColor
                .value,
            radius = RadioRadius.toPx() - strokeWidthPx / 2,
            style = Stroke(width = strokeWidthPx)
        )
    }
}

/**
 * Default colours for each state. The unselected and disabled colours get half alpha.
 */
private val MTSRadioButtonColors: RadioButtonColors
    @Composable get() =
        RadioButtonDefaults.colors(
            selectedColor = DesignThemes.colors.color28,
            unselectedColor = DesignThemes.colors.color20.copy(alpha = 0.5f),
            disabledColor = DesignThemes.colors.color26.copy(alpha = 0.5f)
        )

/**
 * Used only as the radius of the unbounded ripple.
 */
private val RadioSize = 24.dp
private val RadioPadding = 2.dp
private val RadioOuterSize = 24.dp
/**
 * 24dp / 2 = 12dp, which is both the fill radius and the outer edge of the ring.
 */
private val RadioRadius = RadioOuterSize / 2
private val RadioInsetOffset = 12.dp
private val RadioStrokeWidth = 2.dp
private val RadioDotInset = 6.dp
