/*
 * Two tab indicator styles, each of which picks its own resource ids for text colour, text
 * appearance, indicator colour, indicator height and horizontal padding. Each getter uses an
 * exhaustive when, so adding a constant will not compile until every getter handles it.
 */
package ru.telvolin.design.enums

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import ru.telvolin.design.tablayout.TabLayoutColorIds
import ru.telvolin.design.tablayout.TabLayoutDimenIds
import ru.telvolin.design.tablayout.TabLayoutStyleIds

enum class TabIndicatorStyle {
    STROKE,

    BUTTONS;

    @get:ColorRes
    val textColor: Int
        get() = when (this) {
            BUTTONS -> TabLayoutColorIds.color4
            STROKE -> TabLayoutColorIds.color5
        }

    @get:StyleRes
    val textAppearance: Int
        get() = when (this) {
            BUTTONS -> TabLayoutStyleIds.style1
            STROKE -> TabLayoutStyleIds.style2
        }

    @get:ColorRes
    val indicatorColor: Int
        get() = when (this) {
            BUTTONS -> TabLayoutColorIds.color1
            STROKE -> TabLayoutColorIds.color2
        }

    @get:DimenRes
    val indicatorHeight: Int
        get() = when (this) {
            BUTTONS -> TabLayoutDimenIds.dimen1
            STROKE -> TabLayoutDimenIds.dimen3
        }

    @get:DimenRes
    val paddingTabsHorizontal: Int
        get() = when (this) {
            BUTTONS -> TabLayoutDimenIds.dimen2
            STROKE -> TabLayoutDimenIds.dimen4
        }

    companion object {
        fun fromOrdinal(ordinal: Int): TabIndicatorStyle {
            // This searches the array returned by values(), which is a new copy on each call. For
            // example, 1 gives BUTTONS, while 5 or -1 falls back to STROKE.
            return values().firstOrNull { it.ordinal == ordinal } ?: STROKE
        }
    }
}
