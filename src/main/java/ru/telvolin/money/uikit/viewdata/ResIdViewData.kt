/*
 * Wraps one resource id that defaults to UikitStyleIds.marginStart.
 */
package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.UikitStyleIds

internal open class ResIdViewData(val resId: Int = UikitStyleIds.marginStart)
