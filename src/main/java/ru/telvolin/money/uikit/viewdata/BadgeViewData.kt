package ru.telvolin.money.uikit.viewdata

import androidx.annotation.ColorRes
import ru.telvolin.money.uikit.UikitColorIds

/**
 * Набор клиентских данных для бейджа
 *
 * @property badgePalette палитра бейджа
 * @property textColor цвет текста
 * @property backgroundColor цвет заливки
 */
open class BadgeViewData(
    val badgePalette: MarginViewData = MarginViewData(),
    @ColorRes val textColor: Int = UikitColorIds.colorIdR,
    @ColorRes val backgroundColor: Int = UikitColorIds.colorIdY
)
