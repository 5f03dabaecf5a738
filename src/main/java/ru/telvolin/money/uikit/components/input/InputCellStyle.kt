/*
 * Resolves the look of an input cell from XML attributes. readStyle reads resource ids from the
 * TypedArray, falling back to default ids for unset attributes, and packs them into an InputStyle.
 * updateStyle then builds InputColors from that style and turns its sizes into an InputMetrics
 * through applyDimensions. The lateinit fields are only assigned inside updateStyle.
 */
package ru.telvolin.money.uikit.components.input

import android.content.Context
import android.content.res.TypedArray
import ru.telvolin.money.uikit.StyleableRes
import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.UikitIdsPrimary
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.viewdata.input.InputSizes
import ru.telvolin.money.uikit.viewdata.input.InputStyle

internal class InputCellStyle(
    private val context: Context,
    attrs: TypedArray? = null
) {

    /**
     * Reading size or colors before updateStyle has assigned them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var size: InputMetrics
    lateinit var colors: InputColors

    /**
     * Property initializers and init blocks run in declaration order, so this value is already set
     * when init calls updateStyle.
     */
    private var style: InputStyle = attrs.resolveStyle()

    init {
        updateStyle(attrs?.readStyle() ?: InputStyle())
    }

    /**
     * Dimension resources are divided by scaledDensity: a 24 px value at scaledDensity 2 gives 12.
     * The two text margins are passed as raw ints without conversion. The names cross over, for
     * example paddingStart comes from marginEnd and paddingBottom from innerSpacing.
     */
    fun applyDimensions(value: InputSizes) {
        size = InputMetrics.DefaultInputMetrics(
            paddingStart = context.getDimension(value.marginEnd) / context.resources.displayMetrics.scaledDensity,
            paddingTop = context.getDimension(value.marginBottom) / context.resources.displayMetrics.scaledDensity,
            paddingBottom = context.getDimension(value.innerSpacing) / context.resources.displayMetrics.scaledDensity,
            textTopMargin = value.marginStart,
            textBottomMargin = value.marginTop,
            iconTopMargin = context.getDimension(value.outerSpacing) / context.resources.displayMetrics.scaledDensity
        )
    }

    /**
     * Local names do not match the InputStyle parameters they fill. The id read as iconColor
     * becomes iconSize, and the four dimension ids end up in the InputSizes margin and spacing
     * fields that applyDimensions reads back.
     */
    fun TypedArray.readStyle() = run {
        val iconColor = getResourceId(StyleableRes.styleableIdL2, UikitColorIds.colorIdS)
        val textColor = getResourceId(StyleableRes.styleableIdN2, UikitColorIds.colorIdU)
        val backgroundStart = getResourceId(StyleableRes.styleableIdK2, UikitColorIds.colorIdO)
        val backgroundEnd = getResourceId(StyleableRes.styleableIdG2, UikitColorIds.colorIdQ)
        val strokeStart = getResourceId(StyleableRes.styleableIdH2, UikitColorIds.colorIdY)
        val strokeEnd = getResourceId(StyleableRes.styleableIdJ2, UikitColorIds.colorIdV)
        val strokeWidth = getResourceId(StyleableRes.styleableIdQ2, UikitColorIds.colorIdR)
        val cornerRadius = getResourceId(StyleableRes.styleableIdR2, UikitColorIds.colorIdW)
        val elevation = getResourceId(StyleableRes.styleableIdS2, UikitColorIds.colorIdR)
        val textTopMargin = getResourceId(StyleableRes.styleableIdP2, UikitIdsPrimary.viewIdD)
        val textBottomMargin = getResourceId(StyleableRes.styleableIdO2, UikitIdsPrimary.viewIdD)
        val paddingStart = getResourceId(StyleableRes.styleableIdU2, UikitDimenIds.dimenIdY0)
        val paddingTop = getResourceId(StyleableRes.styleableIdM2, UikitDimenIds.dimenIdW0)
        val paddingBottom = getResourceId(StyleableRes.styleableIdT2, UikitDimenIds.dimenIdX0)
        val iconTopMargin = getResourceId(StyleableRes.styleableIdI2, UikitDimenIds.dimenIdV0)
        InputStyle(
            iconSize = iconColor,
            textSize = textColor,
            paddingStart = backgroundStart,
            paddingEnd = backgroundEnd,
            paddingTop = strokeStart,
            paddingBottom = strokeEnd,
            strokeWidth = strokeWidth,
            cornerRadius = cornerRadius,
            elevation = elevation,
            sizes = InputSizes(
                marginStart = textTopMargin,
                marginTop = textBottomMargin,
                marginEnd = paddingStart,
                marginBottom = paddingTop,
                outerSpacing = paddingBottom,
                innerSpacing = iconTopMargin
            )
        )
    }

    /**
     * Null attrs yields a default InputStyle.
     */
    fun TypedArray?.resolveStyle() = this?.readStyle() ?: InputStyle()

    private fun updateStyle(newStyle: InputStyle) {
        // colors and size are only rebuilt when newStyle is not equal to the current style.
        if (style == newStyle) return
        style = newStyle
        colors = InputColors(context, newStyle)
        applyDimensions(newStyle.sizes)
    }
}
