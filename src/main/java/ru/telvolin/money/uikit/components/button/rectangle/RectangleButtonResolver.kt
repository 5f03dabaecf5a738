/*
 * Resolves appearance and layout values for a rectangle button from its view data. It owns a
 * private RectangleButtonDrawables and sends every color and background lookup through that
 * object's type-to-palette mapping. Paddings, icon sizes and heights map CompactSize to dimension
 * resources. Those dimensions are read as floats and cut to whole pixels by toInt. Nothing is
 * cached, so every call resolves its resources again.
 */
package ru.telvolin.money.uikit.components.button.rectangle

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View.MeasureSpec
import androidx.core.content.res.ResourcesCompat
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getColorStateListCompat
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData.ButtonShape
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData.ButtonType
import ru.telvolin.money.uikit.viewdata.ButtonState
import ru.telvolin.money.uikit.viewdata.CompactSize
import ru.telvolin.money.uikit.viewdata.DotsViewData
import ru.telvolin.money.uikit.viewdata.IconPosition

/**
 * Helper class to resolve various attributes/data for rectangle buttons.
 *
 * @property context The context in which to resolve resources.
 * @property drawables A [RectangleButtonDrawables] instance for managing button drawables.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod", "ReturnCount", "MagicNumber")
internal class RectangleButtonResolver(private val context: Context) {
    /**
     * Private and never reassigned here, so its `style` stays at the default ButtonPalettes() for
     * the whole life of this resolver.
     */
    private val drawables: RectangleButtonDrawables = RectangleButtonDrawables(context)

    /**
     * Delegates with the four view-data fields the drawable depends on: type, state, size and
     * shape.
     */
    fun createDrawable(data: ButtonCell2ViewData): Drawable = drawables.getDrawable(data.type, data.state, data.size, data.shape)

    /**
     * L uses dimenIdC0, M uses dimenIdD0 and S uses dimenIdE0; toInt truncates, so 15.75 becomes
     * 15.
     */
    fun getHorizontalPadding(size: CompactSize): Int {
        return when (size) {
            CompactSize.L -> context.getDimension(UikitDimenIds.dimenIdC0).toInt()
            CompactSize.M -> context.getDimension(UikitDimenIds.dimenIdD0).toInt()
            CompactSize.S -> context.getDimension(UikitDimenIds.dimenIdE0).toInt()
        }
    }

    /**
     * Resolves the palette's doneIconColor as a state list; the result may be null.
     */
    fun getTextColor(type: ButtonType): ColorStateList? =
        context.getColorStateListCompat(drawables.getStyleForType(type).doneIconColor)

    fun getTypeface(): Typeface? =
        ResourcesCompat.getFont(context, drawables.style.cornerRadius)

    fun getIconPadding(size: CompactSize): Int {
        return when (size) {
            CompactSize.L -> context.getDimension(UikitDimenIds.dimenIdAltZ).toInt()
            CompactSize.M -> context.getDimension(UikitDimenIds.dimenIdQ0).toInt()
            CompactSize.S -> context.getDimension(UikitDimenIds.dimenIdA0).toInt()
        }
    }

    /**
     * These fixed codes, 1 to 4 in the order LEFT, LEFT_BESIDE_TEXT, RIGHT, RIGHT_BESIDE_TEXT,
     * must match whatever reads them.
     */
    fun getIconPositionCode(iconPosition: IconPosition): Int {
        return when (iconPosition) {
            IconPosition.LEFT -> 1
            IconPosition.LEFT_BESIDE_TEXT -> 2
            IconPosition.RIGHT -> 3
            IconPosition.RIGHT_BESIDE_TEXT -> 4
        }
    }

    /**
     * M and S share the same icon size, dimenIdK0.
     */
    fun getIconSize(size: CompactSize): Int {
        return when (size) {
            CompactSize.L -> context.getDimension(UikitDimenIds.dimenIdB0).toInt()
            CompactSize.M -> context.getDimension(UikitDimenIds.dimenIdK0).toInt()
            CompactSize.S -> context.getDimension(UikitDimenIds.dimenIdK0).toInt()
        }
    }

    /**
     * Returns the palette value as is, without resolving it through the context.
     */
    fun getLoaderDotsColor(data: ButtonCell2ViewData) = drawables.getStyleForType(data.type).loaderDotsColor

    /**
     *  Maps the button size to the loader dots size: only L uses medium dots.
     */
    fun getLoaderDotsSize(size: CompactSize) = when (size) {
        CompactSize.L -> DotsViewData.DotsSize.M
        CompactSize.M, CompactSize.S -> DotsViewData.DotsSize.S
    }

    /**
     * DISABLED uses the palette's disabled content color and every other state uses the normal
     * one; the result is a resolved color int, not a resource id.
     */
    fun getTextColorRes(data: ButtonCell2ViewData) =
        context.getColorCompat(
            if (data.state == ButtonState.DISABLED) {
                drawables.getStyleForType(data.type).disabledContentColor
            } else {
                drawables.getStyleForType(data.type).normalStateContentColor
            }
        )

    /**
     * The size chooses which palette field supplies the dimension resource that is then read as a
     * float.
     */
    fun getCornerRadius(data: ButtonCell2ViewData): Float {
        return context.getDimension(
            when (data.size) {
                CompactSize.L -> drawables.style.height
                CompactSize.M -> drawables.style.minWidth
                CompactSize.S -> drawables.style.elevation
            }
        )
    }

    fun getMeasureSpecs(shape: ButtonShape, widthSpec: Int, size: CompactSize): Pair<Int, Int> {
        val height = when (size) {
            CompactSize.L -> context.getDimension(UikitDimenIds.dimenIdF0).toInt()
            CompactSize.M -> context.getDimension(UikitDimenIds.dimenIdG0).toInt()
            CompactSize.S -> context.getDimension(UikitDimenIds.dimenIdH0).toInt()
        }

        // Height is always EXACTLY the per-size dimension, whatever the parent allows.
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)

        // For CircleShape the width is forced equal to the height, so if dimenIdH0 resolves to
        // 32px, size S measures 32 by 32; other shapes keep the parent's widthSpec unchanged.
        return if (shape is ButtonShape.CircleShape) {
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) to heightSpec
        } else {
            widthSpec to heightSpec
        }
    }
}
