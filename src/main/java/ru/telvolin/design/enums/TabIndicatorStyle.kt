package ru.telvolin.design.enums

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import ru.telvolin.design.tablayout.TabLayoutColorIds
import ru.telvolin.design.tablayout.TabLayoutDimenIds
import ru.telvolin.design.tablayout.TabLayoutStyleIds

/**
 * Each style supplies its own text color, text appearance, indicator color, indicator height and
 * horizontal tab padding. The exhaustive when blocks force a new constant to define all five.
 */
enum class TabIndicatorStyle {
    STROKE,

    BUTTONS;

    /**
     * These properties return resource ids, not resolved values. They must be resolved against
     * resources before use.
     */
    @get:ColorRes
    val textColor: Int
        get() = when (this) {
            BUTTONS -> TabLayoutColorIds.buttonsTextColor
            STROKE -> TabLayoutColorIds.strokeTextColor
        }

    @get:StyleRes
    val textAppearance: Int
        get() = when (this) {
            BUTTONS -> TabLayoutStyleIds.buttonsTextAppearance
            STROKE -> TabLayoutStyleIds.strokeTextAppearance
        }

    @get:ColorRes
    val indicatorColor: Int
        get() = when (this) {
            BUTTONS -> TabLayoutColorIds.buttonsIndicatorColor
            STROKE -> TabLayoutColorIds.strokeIndicatorColor
        }

    @get:DimenRes
    val indicatorHeight: Int
        get() = when (this) {
            BUTTONS -> TabLayoutDimenIds.buttonsIndicatorHeight
            STROKE -> TabLayoutDimenIds.strokeIndicatorHeight
        }

    @get:DimenRes
    val paddingTabsHorizontal: Int
        get() = when (this) {
            BUTTONS -> TabLayoutDimenIds.buttonsTabsPadding
            STROKE -> TabLayoutDimenIds.strokeTabsPadding
        }

    companion object {
        fun fromOrdinal(ordinal: Int): TabIndicatorStyle {
            // Unmatched ordinals fall back to STROKE, which is ordinal 0.
            return values().firstOrNull { it.ordinal == ordinal } ?: STROKE
        }
    }
}
