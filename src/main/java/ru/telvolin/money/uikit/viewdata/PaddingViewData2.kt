/*
 * Holds four edge paddings and a spacing as Ints, each defaulting to a constant from
 * UikitDrawableIds, UikitStyleIds or UikitColorIds.
 */
package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.telvolin.money.uikit.UikitStyleIds

data class PaddingViewData2(
    val left: Int = UikitDrawableIds.uikit_money_category_sbp_from_nb_logo,
    val top: Int = UikitStyleIds.UikitTypography_Geom_H3,
    val right: Int = UikitStyleIds.UikitTypography_Geom_H2,
    val bottom: Int = UikitStyleIds.UikitTypography_Geom_H1,
    val spacing: Int = UikitColorIds.uikit_money_black_60
)
