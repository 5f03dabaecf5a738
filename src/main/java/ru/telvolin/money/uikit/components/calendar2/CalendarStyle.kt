/*
 * Builds the paints, typefaces, sizes and colors a calendar view draws with, all read once from
 * the context's resources. Passing useDefaultTypeface leaves both typefaces null instead of
 * loading font resources.
 */
package ru.telvolin.money.uikit.components.calendar2

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.UikitIdsPrimary
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getDimension

internal class CalendarStyle(context: Context, useDefaultTypeface: Boolean) {

    val dayPaint = Paint().apply {
        isAntiAlias = true
        textSize = context.getDimension(UikitDimenIds.dimenIdAltP)
    }

    /**
     * Read after textSize is set on dayPaint, so it reflects that size; later textSize changes do
     * not update it.
     */
    val fontMetrics = dayPaint.fontMetrics

    /**
     * Full line height from the highest ascent to the lowest descent, since top is negative and
     * bottom is positive.
     */
    val textHeight = fontMetrics.bottom - fontMetrics.top

    val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = context.getColorCompat(UikitColorIds.colorIdR)
        style = Paint.Style.FILL
    }

    val textPaint = Paint().apply {
        isAntiAlias = true
        color = context.getColorCompat(UikitColorIds.colorIdAltA)
        style = Paint.Style.FILL
    }

    val borderPaint = Paint().apply {
        isAntiAlias = true
        color = context.getColorCompat(UikitColorIds.colorIdX)
        style = Paint.Style.FILL
    }

    /**
     * Both are null when useDefaultTypeface is true; otherwise both are built with Typeface.NORMAL
     * from their font resources.
     */
    val regularTypeface: Typeface?
    val boldTypeface: Typeface?

    val headerHeight: Int

    val rowSpacing: Float

    val columnSpacing: Float

    val defaultTextColor: Int

    val weekendTextColor: Int

    val outOfMonthTextColor: Int

    val selectedTextColor: Int

    val disabledTextColor: Int

    init {
        regularTypeface =
            if (useDefaultTypeface) {
                null
            } else {
                Typeface.create(ResourcesCompat.getFont(context, UikitIdsPrimary.viewIdD), Typeface.NORMAL)
            }

        boldTypeface =
            if (!useDefaultTypeface) {
                Typeface.create(ResourcesCompat.getFont(context, UikitIdsPrimary.viewIdC), Typeface.NORMAL)
            } else {
                null
            }

        // The dimension is truncated to whole pixels by toInt.
        headerHeight = context.getDimension(UikitDimenIds.dimenIdAltJ).toInt()

        rowSpacing = context.getDimension(UikitDimenIds.dimenIdR0)
        columnSpacing = context.getDimension(UikitDimenIds.dimenIdAltK)

        // These use the same resources as textPaint's color and, for selectedTextColor,
        // backgroundPaint's color.
        defaultTextColor = context.getColorCompat(UikitColorIds.colorIdAltA)
        weekendTextColor = context.getColorCompat(UikitColorIds.colorIdU)
        outOfMonthTextColor = context.getColorCompat(UikitColorIds.colorIdY)
        selectedTextColor = context.getColorCompat(UikitColorIds.colorIdR)
        disabledTextColor = context.getColorCompat(UikitColorIds.colorIdW)
    }
}
