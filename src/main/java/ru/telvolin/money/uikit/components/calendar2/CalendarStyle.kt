package ru.telvolin.money.uikit.components.calendar2

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.UikitIdsPrimary
import ru.telvolin.money.uikit.ext.getColor
import ru.telvolin.money.uikit.ext.getDimension2

/**
 * All paints, colors and sizes are resolved once from the context when the style is created.
 */
internal class CalendarStyle(context: Context, useDefaultTypeface: Boolean) {

    val dayPaint = Paint().apply {
        isAntiAlias = true
        textSize = context.getDimension2(UikitDimenIds.dimenIdAltP)
    }

    val fontMetrics = dayPaint.fontMetrics

    /**
     * top is negative, so this gives the full line height. For example, top -20 and bottom 5 give
     * 25.
     */
    val textHeight = fontMetrics.bottom - fontMetrics.top

    val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = getColor(context, UikitColorIds.colorIdR)
        style = Paint.Style.FILL
    }

    val textPaint = Paint().apply {
        isAntiAlias = true
        color = getColor(context, UikitColorIds.colorIdAltA)
        style = Paint.Style.FILL
    }

    val borderPaint = Paint().apply {
        isAntiAlias = true
        color = getColor(context, UikitColorIds.colorIdX)
        style = Paint.Style.FILL
    }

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
        // Both typefaces are null when useDefaultTypeface is set. Otherwise each is built from its
        // own font resource.
        regularTypeface =
            if (useDefaultTypeface) {
                null
            } else {
                Typeface.create(ResourcesCompat.getFont(context, UikitIdsPrimary.viewIdD), Typeface.NORMAL)
            }

        boldTypeface =
            if (!useDefaultTypeface) {
                // NORMAL style is used here, so the weight comes from the font resource itself
                // rather than synthetic bolding.
                Typeface.create(ResourcesCompat.getFont(context, UikitIdsPrimary.viewIdC), Typeface.NORMAL)
            } else {
                null
            }

        // Truncated to whole pixels.
        headerHeight = context.getDimension2(UikitDimenIds.dimenIdAltJ).toInt()

        rowSpacing = context.getDimension2(UikitDimenIds.dimenIdR0)
        columnSpacing = context.getDimension2(UikitDimenIds.dimenIdAltK)

        defaultTextColor = getColor(context, UikitColorIds.colorIdAltA)
        weekendTextColor = getColor(context, UikitColorIds.colorIdU)
        outOfMonthTextColor = getColor(context, UikitColorIds.colorIdY)
        selectedTextColor = getColor(context, UikitColorIds.colorIdR)
        disabledTextColor = getColor(context, UikitColorIds.colorIdW)
    }
}
