package ru.telvolin.money.uikit.viewdata.input

import ru.telvolin.money.uikit.UikitColorIds

/**
 * Стиль поля ввода
 */
class InputStyle(
    val iconSize: Int = UikitColorIds.colorIdS,

    val textSize: Int = UikitColorIds.colorIdU,

    val paddingStart: Int = UikitColorIds.colorIdO,

    val paddingEnd: Int = UikitColorIds.colorIdQ,

    val paddingTop: Int = UikitColorIds.colorIdY,

    val paddingBottom: Int = UikitColorIds.colorIdV,

    val strokeWidth: Int = UikitColorIds.colorIdR,

    val cornerRadius: Int = UikitColorIds.colorIdW,

    val elevation: Int = UikitColorIds.colorIdM,

    val shadowRadius: Int = UikitColorIds.colorIdP,

    /**
     * Размеры View
     */
    val sizes: InputSizes = InputSizes()
)
