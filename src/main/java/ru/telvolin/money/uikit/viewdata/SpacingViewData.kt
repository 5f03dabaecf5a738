/*
 * Holds the start, top, end and bottom spacing along with radius, stroke width and elevation, each
 * of which can be overridden on its own, with radius and elevation defaulting to UikitColorIds and
 * the rest to UikitStyleIds.
 */
package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitStyleIds

open class SpacingViewData(
    val start: Int = UikitStyleIds.spacingStart,
    val top: Int = UikitStyleIds.spacingTop,
    val end: Int = UikitStyleIds.spacingEnd,
    val bottom: Int = UikitStyleIds.spacingBottom,
    val radius: Int = UikitColorIds.spacingRadius,
    val strokeWidth: Int = UikitStyleIds.spacingStrokeWidth,
    val elevation: Int = UikitColorIds.spacingElevation
)
