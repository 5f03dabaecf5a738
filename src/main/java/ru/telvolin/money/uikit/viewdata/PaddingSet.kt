/*
 * Holds icon size, padding and corner radius resource ids, each overridable by name.
 */
package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitStyleIds

/**
 * Fields carry no resource annotation, so any Int is accepted.
 */
open class PaddingSet(
    val iconWidth: Int = UikitStyleIds.styleIdJ,
    val iconHeight: Int = UikitStyleIds.styleIdU,
    val paddingStart: Int = UikitStyleIds.styleIdW,
    val paddingEnd: Int = UikitStyleIds.styleIdU,
    val paddingTop: Int = UikitColorIds.colorIdM,
    val paddingBottom: Int = UikitColorIds.colorIdP,
    val cornerRadius: Int = UikitColorIds.colorIdZ
)
