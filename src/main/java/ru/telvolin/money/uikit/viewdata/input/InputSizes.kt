package ru.telvolin.money.uikit.viewdata.input

import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.UikitIdsPrimary

/**
 * Размеры View
 */
class InputSizes(
    val marginStart: Int = UikitIdsPrimary.viewIdD,

    val marginTop: Int = UikitIdsPrimary.viewIdD,

    val marginEnd: Int = UikitDimenIds.dimenIdY0,

    val marginBottom: Int = UikitDimenIds.dimenIdW0,

    val innerSpacing: Int = UikitDimenIds.dimenIdX0,

    val outerSpacing: Int = UikitDimenIds.dimenIdV0
)
