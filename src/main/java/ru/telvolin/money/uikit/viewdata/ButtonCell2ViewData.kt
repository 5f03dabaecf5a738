/*
 * Immutable button cell model: state, type and size default to NORMAL, PRIMARY and L, while shape
 * has no default and must always be given.
 */
package ru.telvolin.money.uikit.viewdata

import android.graphics.drawable.Drawable
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.common.NoOpCallbacks

data class ButtonCell2ViewData(
    val state: ButtonState = ButtonState.NORMAL,
    val type: ButtonType = ButtonType.PRIMARY,
    val size: CompactSize = CompactSize.L,
    val shape: ButtonShape,
    val clickListener: (() -> Unit)? = NoOpCallbacks.noOpAction,
) : ImageLoadRequest {

    enum class ButtonType {
        PRIMARY, SECONDARY, GHOST_LIGHT, GHOST_DARK
    }

    /**
     * Either a circle holding only a required icon, or a rectangle holding text with an optional
     * icon.
     */
    sealed class ButtonShape {

        data class CircleShape(
            val iconDrawable: Drawable,
            val useIconOwnColor: Boolean = false,
        ) : ButtonShape()

        data class RectangleShape(
            val text: CharSequence,
            val position: IconPosition? = IconPosition.RIGHT,
            val iconDrawable: Drawable? = null,
            val useIconOwnColor: Boolean = false,
            val ellipsize: Boolean = false,
        ) : ButtonShape()
    }
}
