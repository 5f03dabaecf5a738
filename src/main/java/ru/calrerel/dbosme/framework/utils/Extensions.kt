/*
 * Holds view-layer helpers. One reports whether the system font is enlarged. Another turns a date
 * filter choice into its label text. Fixed filter types map to string resources. A hand-picked
 * range is shown as "start - end". A single hand-picked day becomes today, yesterday, or a
 * month-letter date, with the year shown only when the day falls outside the current year.
 */
package ru.calrerel.dbosme.framework.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Calendar
import ru.calrerel.dbosme.filtration.api.DateFilterElement
import ru.calrerel.dbosme.filtration.api.FilterElementType
import ru.calrerel.dbosme.filtration.api.R

/**
 * Проверяет установлен ли увеличенный шрифт в настройках телефона
 */
fun Configuration.isFontScaled(): Boolean {
    // Only a scale above 1 counts, so 1.15 returns true and the default 1.0 returns false.
    return fontScale > 1f
}

fun DateFilterElement.mapToFilterText(context: Context): String {
    return when (this.type) {
        FilterElementType.ALL_TIME -> context.getString(R.string.filtration_title)
        FilterElementType.TODAY -> context.getString(R.string.filtration_today)
        FilterElementType.YESTERDAY -> context.getString(R.string.filtration_yesterday)
        FilterElementType.CURRENT_MONTH -> context.getString(R.string.filtration_current_month)
        FilterElementType.LAST_MONTH -> context.getString(R.string.filtration_last_month)
        FilterElementType.HAND_SELECT -> {
            // Compares the raw start and end strings. If both are null they count as equal, and
            // the single-day branch runs.
            if (this.handSelectStartDate.get() != this.handSelectEndDate.get()) {
                "${this.handSelectStartDate.get()} - ${this.handSelectEndDate.get()}"
            } else {
                val date = DateUtil.parseDate(this.handSelectStartDate.get() ?: emptyString())
                val today = Calendar.getInstance()
                val yesterday = Calendar.getInstance()
                date.let {
                    yesterday.add(Calendar.DATE, -1)
                    val dateCalendar = Calendar.getInstance()
                    dateCalendar.time = date
                    // A day in another year is shown with its year. A day in the current year is
                    // matched by DAY_OF_YEAR against today and yesterday.
                    if (dateCalendar.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
                        DateUtil.formatDateMonthLetter(this.handSelectStartDate.get() ?: emptyString())
                    } else {
                        when (dateCalendar.get(Calendar.DAY_OF_YEAR)) {
                            today.get(Calendar.DAY_OF_YEAR) -> context.getString(R.string.filtration_today)
                            yesterday.get(Calendar.DAY_OF_YEAR) -> context.getString(R.string.filtration_yesterday)
                            else -> DateUtil.formatDateMonthLetterWithoutYear(this.handSelectStartDate.get() ?: emptyString())
                        }
                    }
                }
            }
        }
    }
}

/**
 * Превращает when в выражение, чтобы компилятор проверял полноту веток
 */
val <T> T.exhaustive: T
    get() = this
