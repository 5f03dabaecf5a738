package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.UikitIdsPrimary
import ru.telvolin.money.uikit.UikitStyleIds

/**
 * Sides default to UikitStyleIds, while radius and elevation default to UikitIdsPrimary.
 */
internal open class MarginViewData(
    val start: Int = UikitStyleIds.marginStart,
    val top: Int = UikitStyleIds.marginTop,
    val end: Int = UikitStyleIds.marginEnd,
    val bottom: Int = UikitStyleIds.marginBottom,
    val radius: Int = UikitIdsPrimary.marginRadius,
    val elevation: Int = UikitIdsPrimary.marginElevation
)
