/*
 * Holds the label, icon and size of an action button as an ImageLoadRequest.
 */
package ru.telvolin.money.uikit.viewdata

import android.graphics.drawable.Drawable
import ru.telvolin.money.uikit.base.ImageLoadRequest

data class ActionButtonViewData(
    val text: CharSequence,
    val icon: Drawable,
    val size: ComponentSize
) : ImageLoadRequest
