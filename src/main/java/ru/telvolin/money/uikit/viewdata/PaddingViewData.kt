package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.UikitColorIds

/**
 * Either padding can be overridden alone, and the other keeps its UikitColorIds default.
 */
internal open class PaddingViewData(
    val horizontalPadding: Int = UikitColorIds.paddingHorizontal,
    val verticalPadding: Int = UikitColorIds.paddingVertical
)
