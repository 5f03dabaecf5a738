package ru.telvolin.design

import ru.telvolin.design.button.ButtonDimens

/**
 * Height of the View button with the measures that follow from it.
 */
enum class ButtonHeight {
    SMALL;

    val height: Int
        get() = ButtonDimens.buttonSmallHeight

    val cornerRadius: Int
        get() = ButtonDimens.buttonSmallRadius

    val drawablePadding: Int
        get() = ButtonDimens.buttonSmallDrawablePadding

    val textSize: Int
        get() = ButtonDimens.buttonSmallTextSize

    val loaderSize: Int
        get() = ButtonDimens.buttonSmallLoaderSize

    companion object {
        /**
         * Unknown values fall back to SMALL.
         */
        fun fromValue(value: Int): ButtonHeight = SMALL
    }
}
