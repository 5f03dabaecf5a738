/*
 * Draws a Material Button in one of four types, three sizes and four states, either as a text
 * button with an optional icon or as a round icon-only button. Both overloads follow the same
 * path. The type picks the ripple theme, the button colours and the DONE tint. The size picks the
 * height, the shape, the text style and the icon size. The state picks whether the button is
 * enabled and which content it shows. Because these choices live in when expressions without an
 * else branch, a new enum value must be handled in each of them. The previews at the end render
 * every combination through one shared grid.
 */
@file:Suppress("DEPRECATION_ERROR")

package ru.calrerel.dbosme.framework.compose.components.button_cell

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import androidx.compose.ui.unit.dp

import ru.telvolin.design.compose.Spinners
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.utils.exhaustive

/**
 * Text variant. Its height and corner radius come from size, its colours and ripple come from
 * type, and its content comes from state, which also decides whether onClick can fire.
 */
@Composable
fun ButtonCell3(
    text: String,
    modifier: Modifier = Modifier,
    icon: ButtonCell3.IconData? = null,
    state: ButtonCell3.ButtonState = ButtonCell3.ButtonState.NORMAL,
    type: ButtonCell3.ButtonType = ButtonCell3.ButtonType.PRIMARY,
    size: ButtonCell3.ButtonSize = ButtonCell3.ButtonSize.L,
    onClick: () -> Unit,
) {
    // The ripple theme follows the button type, and GHOST_DARK is the only type given
    // DarkRippleTheme.
    CompositionLocalProvider(LocalRippleTheme provides mapToRippleTheme(type)) {
        // contentPadding is horizontal only, and the vertical space inside the button comes from
        // the fixed height of the size.
        Button(
            modifier = modifier.height(size.mapToHeight()),
            onClick = onClick,
            enabled = state.mapToEnabled(),
            shape = size.mapToShape(),
            colors = mapToButtonColors(type),
            elevation = ButtonDefaults.noElevation(),
            contentPadding = PaddingValues(horizontal = BUTTON_HORIZONTAL_PADDING),
        ) {
            // The when is used as an expression through .exhaustive, so every ButtonState must be
            // handled here.
            when (state) {
                // DISABLED draws the same content as NORMAL. Only the enabled flag and therefore
                // the colors differ.
                ButtonCell3.ButtonState.NORMAL, ButtonCell3.ButtonState.DISABLED -> {
                    // ButtonContent runs in the RowScope of Button, so with IconPosition.RIGHT its
                    // weighted box can push the icon to the end of the button.
                    ButtonContent(icon, text, size)
                }
                // Text and icon are not drawn in this state. The spinner runs inside UiKitTheme
                // instead of the surrounding theme.
                ButtonCell3.ButtonState.IN_PROGRESS -> {
                    // The progress content is chosen by size: S gets one variant and M and L share
                    // the other.
                    UiKitTheme {
                        // This when is a statement with an else branch, so a new size falls back
                        // to the medium spinner without a compile error.
                        when (size) {
                            ButtonCell3.ButtonSize.S -> Spinners.PreviewSmall()
                            else -> Spinners.PreviewMedium()
                        }
                    }
                }
                // DONE runs with the button disabled, so LocalContentColor would already be the
                // disabled content color. The check icon takes an explicit tint per type instead.
                ButtonCell3.ButtonState.DONE -> {
                    // The check keeps its drawable's own size, unlike the icons drawn by
                    // ButtonIcon, which are fixed at 24 dp.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_button_check),
                        tint = mapDoneIconColor(type),
                        contentDescription = null,
                    )
                }
            }.exhaustive
        }
    }
}

/**
 * This is the round, icon-only variant. It has no text, and contentDescription is the only
 * accessible label it gets.
 */
@Composable
fun ButtonCell3(
    @DrawableRes iconResId: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    useIconOwnColor: Boolean = false,
    state: ButtonCell3.ButtonState = ButtonCell3.ButtonState.NORMAL,
    type: ButtonCell3.ButtonType = ButtonCell3.ButtonType.PRIMARY,
    size: ButtonCell3.ButtonSize = ButtonCell3.ButtonSize.L,
    onClick: () -> Unit
) {
    // The round variant uses the same ripple, colour and enabled mapping as the text variant, so
    // both variants look alike for the same type and state.
    CompositionLocalProvider(LocalRippleTheme provides mapToRippleTheme(type)) {
        // modifier.size sets both width and height to the size's height. CircleShape with zero
        // contentPadding then centres the icon in a circle, so ButtonSize.M, for example, gives a
        // 44 dp circle holding a 16 dp icon.
        Button(
            modifier = modifier.size(size.mapToHeight()),
            onClick = onClick,
            enabled = state.mapToEnabled(),
            shape = CircleShape,
            colors = mapToButtonColors(type),
            elevation = ButtonDefaults.noElevation(),
            contentPadding = PaddingValues(0.dp),
        ) {
            // This is the same state switch as in the text variant, and it is also closed with
            // .exhaustive.
            when (state) {
                ButtonCell3.ButtonState.NORMAL, ButtonCell3.ButtonState.DISABLED -> {
                    // The icon is sized per size by mapToIconSize rather than at the fixed 24 dp
                    // of ButtonIcon, and it is tinted by the same content-colour rule.
                    Icon(
                        painter = painterResource(id = iconResId),
                        tint = mapToTintColor(useIconOwnColor),
                        contentDescription = contentDescription,
                        modifier = Modifier.size(size.mapToIconSize()),
                    )
                }
                // This repeats the text variant's spinner choice, so a change to one block has to
                // be made in the other to keep the variants alike.
                ButtonCell3.ButtonState.IN_PROGRESS -> {
                    UiKitTheme {
                        when (size) {
                            ButtonCell3.ButtonSize.S -> Spinners.PreviewSmall()
                            else -> Spinners.PreviewMedium()
                        }
                    }
                }
                // The check replaces the caller's icon and has a null contentDescription, so in
                // DONE the round button carries no label.
                ButtonCell3.ButtonState.DONE -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_button_check),
                        tint = mapDoneIconColor(type),
                        contentDescription = null,
                    )
                }
            }.exhaustive
        }
    }
}

/**
 * Tint of the DONE check. It equals the type's enabled content colour from mapToButtonColors for
 * every type except PRIMARY, whose content is colorNeutral800 while its check is colorNeutral100.
 */
@Composable
private fun mapDoneIconColor(type: ButtonCell3.ButtonType): Color = when (type) {
    ButtonCell3.ButtonType.PRIMARY,
    ButtonCell3.ButtonType.SECONDARY,
    ButtonCell3.ButtonType.GHOST_LIGHT
    -> MaterialTheme.colors.colorNeutral100
    ButtonCell3.ButtonType.GHOST_DARK -> MaterialTheme.colors.colorNeutral800
}

/**
 * All four types share colorNeutral400 as their disabled content colour, so text and icons in a
 * disabled button look the same whatever the type.
 */
@Composable
private fun mapToButtonColors(type: ButtonCell3.ButtonType) = when (type) {
    // PRIMARY is the only type that uses colorRed100 as its fill.
    ButtonCell3.ButtonType.PRIMARY -> ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.colorRed100,
        contentColor = MaterialTheme.colors.colorNeutral800,
        disabledBackgroundColor = MaterialTheme.colors.colorNeutral700,
        disabledContentColor = MaterialTheme.colors.colorNeutral400,
    )
    // SECONDARY uses a colorNeutral600 fill with colorNeutral100 content.
    ButtonCell3.ButtonType.SECONDARY -> ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.colorNeutral600,
        contentColor = MaterialTheme.colors.colorNeutral100,
        disabledBackgroundColor = MaterialTheme.colors.colorNeutral700,
        disabledContentColor = MaterialTheme.colors.colorNeutral400,
    )
    // GHOST_LIGHT has no fill while enabled but gets the colorNeutral700 fill once disabled. It
    // therefore shows as a solid shape in DISABLED, IN_PROGRESS and DONE.
    ButtonCell3.ButtonType.GHOST_LIGHT -> ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        contentColor = MaterialTheme.colors.colorNeutral100,
        disabledBackgroundColor = MaterialTheme.colors.colorNeutral700,
        disabledContentColor = MaterialTheme.colors.colorNeutral400,
    )
    // GHOST_DARK stays transparent when disabled, while the other types switch to colorNeutral700.
    ButtonCell3.ButtonType.GHOST_DARK -> ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        contentColor = MaterialTheme.colors.colorNeutral800,
        disabledBackgroundColor = Color.Transparent,
        disabledContentColor = MaterialTheme.colors.colorNeutral400,
    )
}

/**
 * Only NORMAL enables the button. DISABLED, IN_PROGRESS and DONE all pass enabled = false, so they
 * ignore clicks and take the disabled colors from mapToButtonColors.
 */
private fun ButtonCell3.ButtonState.mapToEnabled() = this == ButtonCell3.ButtonState.NORMAL

/**
 * Heights are 32, 44 and 52 dp. The text variant applies this as its height and the round variant
 * uses it for both sides.
 */
private fun ButtonCell3.ButtonSize.mapToHeight() = when (this) {
    ButtonCell3.ButtonSize.S -> 32.dp
    ButtonCell3.ButtonSize.M -> 44.dp
    ButtonCell3.ButtonSize.L -> 52.dp
}

/**
 * S and M share a 16 dp icon, and L uses 24 dp.
 */
private fun ButtonCell3.ButtonSize.mapToIconSize() = when (this) {
    ButtonCell3.ButtonSize.S -> 16.dp
    ButtonCell3.ButtonSize.M -> 16.dp
    ButtonCell3.ButtonSize.L -> 24.dp
}

/**
 * The result is provided through LocalRippleTheme in both ButtonCell3 overloads, so it affects
 * only the Button and its content inside that provider.
 */
@Composable
private fun mapToRippleTheme(type: ButtonCell3.ButtonType): RippleTheme = when (type) {
    ButtonCell3.ButtonType.PRIMARY,
    ButtonCell3.ButtonType.SECONDARY,
    ButtonCell3.ButtonType.GHOST_LIGHT
    -> LightRippleTheme

    ButtonCell3.ButtonType.GHOST_DARK -> DarkRippleTheme
}

/**
 * Lays out the text variant's content inside Button's RowScope. An inner row holds the text and
 * any icon placed beside it. For RIGHT, a weighted box after that row pushes the icon to the end.
 * With a null icon no icon branch runs, and only the padded text is drawn.
 */
@Composable
private fun RowScope.ButtonContent(
    icon: ButtonCell3.IconData?,
    text: String,
    size: ButtonCell3.ButtonSize,
) {
    // The inner Row has no width modifier, so it wraps its content. Button centres it unless the
    // RIGHT box takes the remaining width.
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // icon?.position is null when icon is null, so comparing it with an enum value also covers
        // the missing icon without a separate check.
        if (icon?.position == ButtonCell3.IconPosition.LEFT_BESIDE_TEXT) {
            ButtonIcon(icon)
            // The spacer's 12 dp plus the text's 4 dp padding puts 16 dp between the icon and the
            // text.
            Spacer(Modifier.size(ICON_SPACER_SIZE))
        }
        // A single line with ellipsis keeps long text inside the fixed button height.
        Text(
            modifier = Modifier.padding(horizontal = TEXT_HORIZONTAL_PADDING),
            text = text,
            style = mapToTextStyle(size),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // This mirrors the left case with the spacer first, giving the same 12 + 4 = 16 dp gap
        // after the text.
        if (icon?.position == ButtonCell3.IconPosition.RIGHT_BESIDE_TEXT) {
            Spacer(Modifier.size(ICON_SPACER_SIZE))
            ButtonIcon(icon)
        }
    }
    // The right-aligned icon takes the remaining width of the button row
    if (icon?.position == ButtonCell3.IconPosition.RIGHT) {
        // The weighted Box takes all remaining width, so with RIGHT the text row sits at the start
        // instead of in the middle.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // The icon sits at CenterEnd of the box, so with BUTTON_HORIZONTAL_PADDING it ends 16
            // dp from the button's right edge.
            ButtonIcon(icon)
        }
    }
}

/**
 * This icon is used by the text variant in all three positions. Its size is fixed at 24 dp
 * whatever the button size, so an S button, 32 dp tall, holds a 24 dp icon.
 */
@Composable
private fun ButtonIcon(icon: ButtonCell3.IconData) {
    Icon(
        painter = painterResource(id = icon.resourceId),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = mapToTintColor(icon.useIconOwnColor),
    )
}

@Composable
private fun ButtonDefaults.noElevation(): ButtonElevation {
    // Elevation is zero in every state (default, pressed, disabled, hovered, focused), so no
    // shadow appears on press or focus.
    return elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp)
}

/**
 * Used only by the text variant, because the round variant has no text.
 */
@Composable
private fun mapToTextStyle(size: ButtonCell3.ButtonSize) = when (size) {
    // S uses the 14 style, while M and L share the 17 style.
    ButtonCell3.ButtonSize.S -> MaterialTheme.typography.text_M_14_Medium
    ButtonCell3.ButtonSize.M -> MaterialTheme.typography.text_L_17_Medium
    ButtonCell3.ButtonSize.L -> MaterialTheme.typography.text_L_17_Medium
}

/**
 * Shared by ButtonIcon and the round variant's icon, so both follow the same rule for
 * useIconOwnColor.
 */
@Composable
private fun mapToTintColor(useIconOwnColor: Boolean): Color {
    return if (useIconOwnColor) {
        Color.Unspecified
    } else {
        // Following the Button's content color and alpha makes the icon switch between enabled and
        // disabled colors together with the text. Color.Unspecified applies no tint, so the
        // drawable keeps its own colors.
        LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
    }
}

/**
 * Used only by the text variant, because the round variant passes CircleShape instead.
 */
private fun ButtonCell3.ButtonSize.mapToShape(): Shape {
    // S gets 8 dp corners and M and L get 12 dp.
    val corner = when (this) {
        ButtonCell3.ButtonSize.S -> 8.dp
        ButtonCell3.ButtonSize.M -> 12.dp
        ButtonCell3.ButtonSize.L -> 12.dp
    }
    return RoundedCornerShape(corner)
}

/**
 * With no icon, the text starts 16 + 4 = 20 dp from the button edge.
 */
private val BUTTON_HORIZONTAL_PADDING = 16.dp
/**
 * This padding sits on both sides of the text, so the 16 + 4 = 20 dp inset also holds at the right
 * edge, where a long text's ellipsis ends.
 */
private val TEXT_HORIZONTAL_PADDING = 4.dp
/**
 * Gap between an icon placed beside the text and the text's padding. It is not used with
 * IconPosition.RIGHT, where the weighted box sets the distance.
 */
private val ICON_SPACER_SIZE = 12.dp

/**
 * Each icon preview feeds a single IconData into ButtonCell3Preview, which draws the full grid of
 * sizes, types and states with that icon.
 */
@Preview(showSystemUi = true)
@Preview(showBackground = true, wallpaper = Wallpapers.RED_DOMINATED_EXAMPLE)
@Composable
private fun ButtonCellPreviewIconRight() {
    ButtonCell3Preview(
        icon = ButtonCell3.IconData(
            resourceId = R.drawable.ic_arrow_right,
            position = ButtonCell3.IconPosition.RIGHT,
        )
    )
}

/**
 * The same grid with the icon to the left of the text.
 */
@Preview(showSystemUi = true)
@Preview(showBackground = true, wallpaper = Wallpapers.RED_DOMINATED_EXAMPLE)
@Composable
private fun ButtonCellPreviewIconLeftBesideText() {
    ButtonCell3Preview(
        icon = ButtonCell3.IconData(
            resourceId = R.drawable.ic_arrow_right,
            position = ButtonCell3.IconPosition.LEFT_BESIDE_TEXT,
        )
    )
}

/**
 * The same grid with the icon to the right of the text.
 */
@Preview(showSystemUi = true)
@Preview(showBackground = true, wallpaper = Wallpapers.RED_DOMINATED_EXAMPLE)
@Composable
private fun ButtonCellPreviewIconRightBesideText() {
    ButtonCell3Preview(
        icon = ButtonCell3.IconData(
            resourceId = R.drawable.ic_arrow_right,
            position = ButtonCell3.IconPosition.RIGHT_BESIDE_TEXT,
        )
    )
}

/**
 * Shared grid for both previews. content is called once per state, type and size and draws one
 * button into a labelled cell, nested by size, then type, then state.
 */
@Composable
private fun ButtonCellPreviewLayout(
    content: @Composable (ButtonCell3.ButtonState, ButtonCell3.ButtonType, ButtonCell3.ButtonSize) -> Unit,
) {
    // The outer Column scrolls, so the whole grid can be reached in a single preview.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.colorNeutral800),
    ) {
        // This builds a grid of every size, type and state: 3 × 4 × 4 = 48 buttons.
        ButtonCell3.ButtonSize.values().forEach { size ->
            Column(
                modifier = Modifier
                    .padding(4.dp)
                    .fillMaxWidth()
                    .border(4.dp, MaterialTheme.colors.colorNeutral100, RoundedCornerShape(16.dp)),
            ) {
                Text(
                    text = "ButtonSize.$size",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 8.dp),
                )
                ButtonCell3.ButtonType.values().forEach { type ->
                    Column(
                        modifier = Modifier
                            .padding(6.dp)
                            .fillMaxWidth()
                            .border(1.dp, MaterialTheme.colors.colorNeutral100, RoundedCornerShape(16.dp)),
                    ) {
                        Text(
                            text = "ButtonType.$type",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                        )
                        // GHOST_DARK cells get a colorNeutral100 background and a colorNeutral800
                        // label, the reverse of the other types. GHOST_DARK's content colour is
                        // colorNeutral800, which would not show against the usual colorNeutral800
                        // background.
                        ButtonCell3.ButtonState.values().forEach { state ->
                            val backgroundColor = if (type == ButtonCell3.ButtonType.GHOST_DARK) {
                                MaterialTheme.colors.colorNeutral100
                            } else {
                                MaterialTheme.colors.colorNeutral800
                            }
                            Column(
                                modifier = Modifier
                                    .padding(6.dp)
                                    .fillMaxWidth()
                                    .border(1.dp, MaterialTheme.colors.colorNeutral100, RoundedCornerShape(16.dp))
                                    .background(backgroundColor),
                            ) {
                                val color = if (type == ButtonCell3.ButtonType.GHOST_DARK) {
                                    MaterialTheme.colors.colorNeutral800
                                } else {
                                    MaterialTheme.colors.colorNeutral100
                                }
                                Text(
                                    text = "ButtonState.$state",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp),
                                    color = color
                                )
                                // The button is drawn below its state label, inside the cell with
                                // the type-dependent background.
                                content(state, type, size)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the round variant for every combination with one drawable. The empty click lambda means
 * taps do nothing in the preview.
 */
@Preview(showSystemUi = true)
@Preview(showBackground = true, wallpaper = Wallpapers.RED_DOMINATED_EXAMPLE)
@Composable
private fun RoundButtonCellPreview() {
    ButtonCellPreviewLayout { state, type, size ->
        ButtonCell3(
            iconResId = R.drawable.ic_gif_loader,
            state = state,
            type = type,
            size = size,
        ) {

        }
    }
}

/**
 * Shows the text variant for every combination. icon defaults to null, so rendered on its own this
 * preview shows text-only buttons, while the icon previews above call it with an IconData.
 */
@Preview(showSystemUi = true)
@Preview(showBackground = true, wallpaper = Wallpapers.RED_DOMINATED_EXAMPLE)
@Composable
private fun ButtonCell3Preview(icon: ButtonCell3.IconData? = null) {
    // fillMaxWidth gives each button the full width of its cell, which lets IconPosition.RIGHT
    // show its icon at the far end.
    ButtonCellPreviewLayout { state, type, size ->
        ButtonCell3(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            text = "Кнопка",
            icon = icon,
            state = state,
            type = type,
            size = size,
        ) {

        }
    }
}
