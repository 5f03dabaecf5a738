package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.UikitIdsPrimary
import ru.telvolin.money.uikit.UikitStyleIds

/**
 * Text appearances default to UikitStyleIds, while the top and bottom fonts default to UikitIdsPrimary.
 */
open class MarginViewData(
    val start: Int = UikitStyleIds.marginStart,
    val end: Int = UikitStyleIds.marginTop,
    val button: Int = UikitStyleIds.marginEnd,
    val middle: Int = UikitStyleIds.marginBottom,
    val top: Int = UikitIdsPrimary.marginRadius,
    val bottom: Int = UikitIdsPrimary.marginElevation
)
