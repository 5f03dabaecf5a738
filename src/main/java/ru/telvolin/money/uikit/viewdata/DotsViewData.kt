/*
 * Describes a set of dots by colour and size, where each size pairs a radius id with a margin id
 * from UikitDimenIds.
 */
package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.base.ImageLoadRequest

sealed class DotsViewData(val size: DotsSize) : ImageLoadRequest {
    enum class DotsColor {
        WHITE,
        BLACK
    }

    enum class DotsSize(
        val radius: Int,
        val margin: Int
    ) {
        S(UikitDimenIds.dotsRadiusS, UikitDimenIds.dotsMarginS),
        M(UikitDimenIds.dotsRadiusM, UikitDimenIds.dotsMarginM),
        L(UikitDimenIds.dotsRadiusL, UikitDimenIds.dotsMarginL),
    }

    /**
     * Passes dotsSize up as the base size, so the two always match, and uses L when no size is
     * given.
     */
    data class TransparentDots(
        val color: DotsColor,
        val dotsSize: DotsSize = DotsSize.L
    ) : DotsViewData(dotsSize)
}
