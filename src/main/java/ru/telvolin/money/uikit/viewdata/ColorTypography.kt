package ru.telvolin.money.uikit.viewdata

import ru.telvolin.design.typography.TypographyStyleIds
import ru.telvolin.money.uikit.UikitColorIds

/**
 * Данные об цвете и типографике.
 * @property colorResId ресурс цвета, по умолчанию установлено [UikitColorIds.colorIdA].
 * @property typographyResId ресурс типографики, по умолчанию установлено [TypographyStyleIds.style1].
 */
open class ColorTypography(
    val colorResId: Int = UikitColorIds.colorIdA,
    val typographyResId: Int = TypographyStyleIds.style1
)
