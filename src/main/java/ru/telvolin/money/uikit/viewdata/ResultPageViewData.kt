/*
 * Holds a result page's content, where only the icon is required and the title, descriptions, top
 * line limit and badge text may be null.
 */
package ru.telvolin.money.uikit.viewdata

import android.text.Spannable
import ru.telvolin.money.uikit.base.ImageLoadRequest

data class ResultPageViewData(
    val title: String? = null,
    val topDescription: String? = null,
    val topDescriptionMaxLines: Int? = null,
    val bottomDescription: Spannable? = null,
    val icon: IconViewData,
    val badgeText: String? = null
) : ImageLoadRequest
