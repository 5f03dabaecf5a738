package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitIdsPrimary
import ru.telvolin.money.uikit.UikitStyleIds

/**
 * Набор дефолтных отступов
 *
 * @property marginStart дефолтное значение: [UikitStyleIds.styleIdW]
 * @property marginTop дефолтное значение: [UikitStyleIds.styleIdU]
 * @property marginEnd дефолтное значение: [UikitStyleIds.styleIdV]
 * @property marginBottom дефолтное значение: [UikitIdsPrimary.viewIdC]
 * @property cornerRadius дефолтное значение: [UikitColorIds.colorIdR]
 * @property paddingStart дефолтное значение: [UikitColorIds.colorIdX]
 * @property paddingEnd дефолтное значение: [UikitColorIds.colorIdAltA]
 * @property paddingTop дефолтное значение: [UikitColorIds.colorIdV]
 * @property paddingBottom дефолтное значение: [UikitColorIds.colorIdR]
 */
open class SpacingSet(
    val marginStart: Int = UikitStyleIds.styleIdW,
    val marginTop: Int = UikitStyleIds.styleIdU,
    val marginEnd: Int = UikitStyleIds.styleIdV,
    val marginBottom: Int = UikitIdsPrimary.viewIdC,
    val cornerRadius: Int = UikitColorIds.colorIdR,
    val paddingStart: Int = UikitColorIds.colorIdX,
    val paddingEnd: Int = UikitColorIds.colorIdAltA,
    val paddingTop: Int = UikitColorIds.colorIdV,
    val paddingBottom: Int = UikitColorIds.colorIdR
)
