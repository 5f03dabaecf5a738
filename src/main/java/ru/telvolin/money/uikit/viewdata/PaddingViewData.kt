package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.UikitColorIds

/**
 * Either colour can be overridden alone, and the other keeps its UikitColorIds default.
 */
open class PaddingViewData(
    val backgroundColorId: Int = UikitColorIds.paddingHorizontal,
    val foregroundColorId: Int = UikitColorIds.paddingVertical
)
