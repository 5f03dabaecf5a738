/*
 * Puts a drawable resource at the end of an EditText and clears its other compound drawable slots.
 */
package ru.calrerel.dbosme.select.utils

import android.widget.EditText

import androidx.appcompat.content.res.AppCompatResources

internal object SelectModule {

    const val NO_DRAWABLE = -1

    @JvmStatic
    fun setDrawableEndCompat(text: EditText, drawableRes: Int) {
        // NO_DRAWABLE gives null, which removes any end drawable.
        val drawable = drawableRes
                .takeIf { it != NO_DRAWABLE }
                ?.let { AppCompatResources.getDrawable(text.context, it) }

        text.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                drawable, null)
    }

}
