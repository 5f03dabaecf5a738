/*
 * Resolves the month view's paints, typefaces, sizes and colors from the Context's resources once,
 * at construction, using the palette for fonts and two colors. With useDefaultTypeface set, both
 * typefaces stay null and the week labels keep the Paint's default typeface.
 */
package ru.telvolin.money.uikit.components.calendar

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.UikitIdsPrimary
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getDimension

class MonthViewStyle(context: Context, useDefaultTypeface: Boolean, palette: MonthViewPalette) {

    /**
     * Only the text size is set here, not a color.
     */
    var daysPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = context.getDimension(UikitDimenIds.calendarDayTextSize)
    }

    var weekLabelsPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = context.getDimension(UikitDimenIds.calendarSelectedDayTextSize)
        if (!useDefaultTypeface) {
            typeface = ResourcesCompat.getFont(context, palette.weekLabelsFont)
        }
    }

    /**
     * The fill color comes from the palette, while the dayHighlightColor field below always reads
     * the fixed resource.
     */
    var highlightPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorCompat(palette.dayHighlightColor)
        style = Paint.Style.FILL
    }

    val daysTypeface: Typeface? =
        if (useDefaultTypeface) null else Typeface.create(ResourcesCompat.getFont(context, palette.daysFont), Typeface.NORMAL)
    val selectedDayTypeface: Typeface? =
        if (useDefaultTypeface) null else Typeface.create(
            ResourcesCompat.getFont(context, palette.selectedDayFont),
            Typeface.NORMAL
        )
    /**
     * The dimension is truncated to whole pixels.
     */
    var labelSize: Int = context.getDimension(UikitDimenIds.calendarLabelSize).toInt()
    val cellSize = context.getDimension(UikitDimenIds.calendarCellSize)
    val labelOffset = context.getDimension(UikitDimenIds.calendarLabelOffset)
    val dayRadius = context.getDimension(UikitDimenIds.calendarDayRadius)
    /**
     * Read from the palette's weekendColor, whose default is the selected-text color resource; the
     * weekendColor field below reads its own fixed resource.
     */
    val selectedTextColor = context.getColorCompat(palette.weekendColor)
    val daysColor = context.getColorCompat(UikitColorIds.calendarDaysColor)
    val weekLabelsColor = context.getColorCompat(UikitColorIds.calendarWeekLabelsColor)
    val weekendColor = context.getColorCompat(UikitColorIds.calendarWeekendColor)
    val dayHighlightColor = context.getColorCompat(UikitColorIds.calendarDayHighlightColor)

    /**
     * Resource ids for fonts and colors; weekLabelsFont defaults to the days font. As a data
     * class, two palettes with equal ids compare equal.
     */
    data class MonthViewPalette(
        @FontRes val daysFont: Int = UikitIdsPrimary.calendarDaysFont,
        @FontRes val selectedDayFont: Int = UikitIdsPrimary.calendarSelectedDayFont,
        @FontRes val weekLabelsFont: Int = UikitIdsPrimary.calendarDaysFont,
        @ColorRes val weekendColor: Int = UikitColorIds.calendarSelectedTextColor,
        @ColorRes val dayHighlightColor: Int = UikitColorIds.calendarDayHighlightColor
    )
}
