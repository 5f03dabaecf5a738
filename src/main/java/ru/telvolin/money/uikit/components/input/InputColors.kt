/*
 * Resolves the input's colors once, at construction, each by passing one field of the InputStyle
 * palette to context.getColorCompat and keeping the resulting color int.
 */
package ru.telvolin.money.uikit.components.input

import android.content.Context
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.viewdata.input.InputStyle

/**
 * Without a palette argument a default InputStyle() is used.
 */
class InputColors(context: Context, palette: InputStyle = InputStyle()) {
    val textColor: Int = context.getColorCompat(palette.iconSize)
    val hintColor: Int = context.getColorCompat(palette.textSize)
    /**
     * The focused hint, background and suffix colors are the same ints as their unfocused ones, so
     * focus never changes these three.
     */
    val hintFocusedColor: Int = hintColor
    val borderColor: Int = context.getColorCompat(palette.paddingEnd)
    val borderFocusedColor: Int = context.getColorCompat(palette.paddingTop)
    val borderErrorColor: Int = context.getColorCompat(palette.paddingBottom)
    val iconColor: Int = context.getColorCompat(palette.strokeWidth)
    val backgroundColor: Int = context.getColorCompat(palette.paddingStart)
    val suffixColor: Int = context.getColorCompat(palette.cornerRadius)
    val clearIconColor: Int = context.getColorCompat(palette.elevation)

    val backgroundFocusedColor: Int = backgroundColor
    val suffixFocusedColor: Int = suffixColor

    val errorColor: Int = context.getColorCompat(palette.shadowRadius)
}
