/*
 * Empty-screen cell model in which only title is required; the nav action defaults to Hidden.
 */
package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.base.ImageLoadRequest

data class EmptyScreenCellViewData(
    val title: CharSequence,
    val titleColor: Int? = null,
    val description: CharSequence? = null,
    val type: NavAction = NavAction.Hidden,
) : ImageLoadRequest
