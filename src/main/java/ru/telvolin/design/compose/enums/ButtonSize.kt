/*
 * Gives each of three button sizes its fixed text size, height, corner radius, icon spacing, icon
 * size and loader size, each picked by a when over the constant, so callers read a size's metrics
 * straight off the enum value.
 */
package ru.telvolin.design.compose.enums

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

public enum class ButtonSize {
    SMALL,
    MEDIUM,
    LARGE
    ;

    /**
     * MEDIUM and LARGE share text, corner, icon and loader sizes; across all six properties, only
     * height and drawablePadding grow from MEDIUM to LARGE.
     */
    public val textSize: TextUnit
        get() = when (this) {
            SMALL -> 14.sp
            MEDIUM -> 17.sp
            LARGE -> 17.sp
        }

    public val height: Dp
        get() = when (this) {
            SMALL -> 32.dp
            MEDIUM -> 44.dp
            LARGE -> 52.dp
        }

    public val cornerRadius: Dp
        get() = when (this) {
            SMALL -> 6.dp
            MEDIUM -> 8.dp
            LARGE -> 8.dp
        }

    public val drawablePadding: Dp
        get() = when (this) {
            SMALL -> 4.dp
            MEDIUM -> 4.dp
            LARGE -> 8.dp
        }

    public val drawableSize: Dp
        get() = when (this) {
            SMALL -> 16.dp
            MEDIUM -> 24.dp
            LARGE -> 24.dp
        }

    public val loaderSize: Dp
        get() = when (this) {
            SMALL -> 16.dp
            MEDIUM -> 24.dp
            LARGE -> 24.dp
        }

    /**
     * An empty companion gives a receiver for extensions declared on ButtonSize.Companion.
     */
    public companion object
}
