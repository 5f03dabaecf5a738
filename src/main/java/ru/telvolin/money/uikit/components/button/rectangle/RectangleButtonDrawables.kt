/*
 * Builds background drawables for a rectangle button from the palettes held in `style`, picking
 * one palette by button type. getDrawable chooses the palette first. For the NORMAL state it
 * builds a background that reacts to touch: a RippleDrawable while
 * FeatureToggles.isPrimaryFeatureEnabled() returns true, and a StateListDrawable otherwise. Any
 * other state gets a flat single-color shape. Every layer comes from createShapeDrawable, which
 * makes an oval unless the shape is RectangleShape, and otherwise a rectangle whose corner radius
 * depends on the button size.
 */
package ru.telvolin.money.uikit.components.button.rectangle

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getColorStateListCompat
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.internal.FeatureToggles
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData.ButtonShape
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData.ButtonType
import ru.telvolin.money.uikit.viewdata.ButtonPalettes
import ru.telvolin.money.uikit.viewdata.ButtonState
import ru.telvolin.money.uikit.viewdata.CompactSize

@Suppress("SwallowedException")
/*
Helper manager to create background drawables for the rectangle button.
Uses a ripple drawable when enabled, otherwise a state list drawable.
 */
internal class RectangleButtonDrawables(private val context: Context) {

    /**
     * Palettes read by getStyleForType on every call, so assigning a new value affects only
     * drawables created after the assignment.
     */
    var style: ButtonPalettes = ButtonPalettes()

    fun getDrawable(
        type: ButtonType,
        state: ButtonState,
        buttonSize: CompactSize,
        shape: ButtonShape
    ): Drawable {
        // This local shadows the `style` field and holds the single palette chosen for this button
        // type.
        val style = getStyleForType(type)

        // Only NORMAL gets pressed feedback; every other state (for example DISABLED) gets a flat
        // color that does not change on touch.
        return if (state == ButtonState.NORMAL) {
            createBackground(
                style.normalStateBackgroundColor,
                style.pressedStateBackgroundColor,
                shape,
                buttonSize
            )
        } else {
            createShapeDrawable(
                context.getColorCompat(style.otherStatesBackgroundColor),
                shape,
                buttonSize,
            )
        }
    }

    private fun createBackground(
        colorRes: Int,
        rippleColorRes: Int,
        shape: ButtonShape,
        buttonSize: CompactSize,
    ): Drawable {
        // The toggle is checked on each call, so a change in its result applies to the next
        // drawable built.
        return if (FeatureToggles.isPrimaryFeatureEnabled()) {
            val backgroundColor = context.getColorCompat(colorRes)
            val backgroundShape = createShapeDrawable(backgroundColor, shape, buttonSize)

            // When the background color resolves to 0 (fully transparent), the content layer is
            // null and a shape in colorIdN is passed as the mask so the ripple stays clipped to
            // the button outline; otherwise the colored shape is the content and no mask is set.
            RippleDrawable(
                context.getColorStateListCompat(rippleColorRes)!!,
                if (backgroundColor != 0) backgroundShape else null,
                if (backgroundColor == 0) {
                    createShapeDrawable(
                        context.getColorCompat(UikitColorIds.colorIdN),
                        shape,
                        buttonSize,
                    )
                } else {
                    null
                }
            )
        } else {
            // Without the ripple, the pressed color doubles as the color for the focused and
            // activated states.
            createStateDrawable(
                context.getColorCompat(colorRes),
                context.getColorCompat(rippleColorRes),
                shape,
                buttonSize,
            )
        }
    }

    /**
     * Each call creates a new PaintDrawable, so no layer is shared between drawables or state
     * entries.
     */
    private fun createShapeDrawable(color: Int, shape: ButtonShape, buttonSize: CompactSize): PaintDrawable =
        PaintDrawable().apply {
            paint.color = color
            // Any shape other than RectangleShape, such as CircleShape, becomes an oval with no
            // corner radius.
            if (shape !is ButtonShape.RectangleShape) {
                this.shape = OvalShape()
            } else {
                this.shape = RectShape()
                // Size S uses dimenIdJ0; M and L share dimenIdI0.
                this.setCornerRadius(
                    when (buttonSize) {
                        CompactSize.S -> context.getDimension(UikitDimenIds.dimenIdJ0)
                        CompactSize.M, CompactSize.L -> context.getDimension(UikitDimenIds.dimenIdI0)
                    }
                )
            }
        }

    /**
     * The when is exhaustive, so adding a ButtonType requires a branch here.
     */
    fun getStyleForType(type: ButtonType) = when (type) {
        ButtonType.PRIMARY -> style.primaryPalette
        ButtonType.SECONDARY -> style.secondaryPalette
        ButtonType.GHOST_LIGHT -> style.ghostLightPalette
        ButtonType.GHOST_DARK -> style.ghostDarkPalette
    }

    private fun createStateDrawable(
        normalColor: Int,
        pressedColor: Int,
        shape: ButtonShape,
        buttonSize: CompactSize,
    ) = StateListDrawable().apply {
        // StateListDrawable uses the first entry whose state set matches, in the order added, so
        // pressed wins over focused and activated.
        addState(
            intArrayOf(android.R.attr.state_pressed),
            createShapeDrawable(pressedColor, shape, buttonSize,)
        )
        addState(
            intArrayOf(android.R.attr.state_focused),
            createShapeDrawable(pressedColor, shape, buttonSize,)
        )
        addState(
            intArrayOf(android.R.attr.state_activated),
            createShapeDrawable(pressedColor, shape, buttonSize,)
        )
        // The empty state set matches any state, so it must stay last; placed earlier it would
        // hide the pressed, focused and activated entries.
        addState(
            intArrayOf(),
            createShapeDrawable(normalColor, shape, buttonSize,)
        )
    }
}
