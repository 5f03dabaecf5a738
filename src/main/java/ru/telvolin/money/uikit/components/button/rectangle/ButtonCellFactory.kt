/*
 * Turns the XML attributes of a ButtonCell2 into a ButtonCell2ViewData, and chooses between a
 * rectangle shape and a circle shape. Enum attributes are read as ordinals with defaults (NORMAL
 * state, size L, PRIMARY type, Rectangle shape). A placeholder icon is loaded for circle buttons
 * that declare no icon.
 */
package ru.telvolin.money.uikit.components.button.rectangle

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.components.ShapeType
import ru.telvolin.money.uikit.ext.getDrawableCompat
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData.ButtonShape
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData.ButtonShape.CircleShape
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData.ButtonShape.RectangleShape
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData.ButtonType
import ru.telvolin.money.uikit.viewdata.ButtonState
import ru.telvolin.money.uikit.viewdata.CompactSize
import ru.telvolin.money.uikit.viewdata.IconPosition

object ButtonCellFactory {
    /**
     * Returns null when there are no attributes, so a view built in code keeps its default data.
     */
    fun parseViewData(attrs: AttributeSet?, context: Context): ButtonCell2ViewData? {
        return attrs?.let {
            val array = context.obtainStyledAttributes(
                it,
                R.styleable.ButtonCell2
            )
            var icon: Drawable? = null
            // -1 marks a missing icon attribute, and in that case no drawable is loaded.
            val drawableIconId: Int = array.getResourceId(R.styleable.ButtonCell2_icon, -1)
            if (drawableIconId != -1) {
                icon = context.getDrawableCompat(drawableIconId)
            }
            // A missing iconPosition stays null, so the button's own default gravity applies
            // later.
            val position: IconPosition? =
                if (array.hasValue(R.styleable.ButtonCell2_iconPosition)) {
                    IconPosition.values()[array.getInt(
                        R.styleable.ButtonCell2_iconPosition,
                        IconPosition.RIGHT.ordinal
                    )]
                } else {
                    null
                }
            val state: ButtonState = ButtonState.values()[array.getInt(
                R.styleable.ButtonCell2_state,
                ButtonState.NORMAL.ordinal
            )]
            val size = CompactSize.values()[array.getInt(
                R.styleable.ButtonCell2_size,
                CompactSize.L.ordinal
            )]
            val type = ButtonType.values()[array.getInt(
                R.styleable.ButtonCell2_type,
                ButtonType.PRIMARY.ordinal
            )]
            // ellipsize holds the button text: the custom text attribute is preferred, then
            // android:text, then an empty string.
            val ellipsize = array.getString(R.styleable.ButtonCell2_text)
                ?: array.getString(R.styleable.ButtonCell2_android_text)
                ?: ""
            val shapeType = ShapeType.values()[array.getInt(
                R.styleable.ButtonCell2_shape,
                ShapeType.Rectangle.ordinal
            )]

            // The typed array is recycled once every value is read; nothing reads it after this.
            array.recycle()

            // The placeholder is loaded for every shape but only used by circle buttons without an
            // XML icon.
            val default = context.getDrawableCompat(R.drawable.ic_button_placeholder)!!

            return ButtonCell2ViewData(
                state = state,
                type = type,
                size = size,
                shape = buildContent(
                    shapeType = shapeType,
                    text = ellipsize,
                    iconPosition = position,
                    xmlRectIconDrawable = icon,
                    xmlCircleIconDrawable = default,
                )
            )
        }
    }

    /**
     * The same XML icon serves both shapes. A circle falls back to the placeholder when it is
     * absent, while a rectangle keeps null and shows no icon.
     */
    fun buildContent(
        shapeType: ShapeType,
        text: String,
        iconPosition: IconPosition?,
        xmlRectIconDrawable: Drawable?,
        xmlCircleIconDrawable: Drawable,
    ): ButtonShape {
        return when (shapeType) {
            // Rectangle buttons can have a text and an icon.
            ShapeType.Rectangle -> RectangleShape(
                text = text,
                position = iconPosition,
                iconDrawable = xmlRectIconDrawable,
            )
            // Circle buttons can have only an icon.
            ShapeType.Circle -> CircleShape(
                iconDrawable = xmlRectIconDrawable ?: xmlCircleIconDrawable,
            )
        }
    }
}
