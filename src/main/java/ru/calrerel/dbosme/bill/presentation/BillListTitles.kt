/*
 * Builds the texts shown in the bill list. A group's document date becomes "today", "yesterday",
 * or a date with or without the year. Each bill status maps to its string resource.
 */
package ru.calrerel.dbosme.bill.presentation

import android.text.format.DateUtils
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.calrerel.dbosme.bill.api.domain.model.BillGroup
import ru.calrerel.dbosme.bill.api.domain.model.BillStatus
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.DateUtil

@Composable
internal fun getDateGroupTitle(group: BillGroup): String {
    // Parses the group's documentDate string into a Date with DateUtil before any comparison.
    val date: Date = DateUtil.parseDate(group.documentDate)
    return when {
        DateUtils.isToday(date.time) -> stringResource(R.string.framework_date_today)
        // Adding one day and testing for today detects yesterday: a date of yesterday 10:00 plus
        // 24 hours is today 10:00. The first branch has already taken dates that fall today.
        DateUtils.isToday(date.time + TimeUnit.DAYS.toMillis(1))
            -> stringResource(R.string.framework_date_yesterday)
        else -> {
            // Compares calendar years, so a date from earlier in the current year is shown without
            // the year and a date from the previous year is shown with it.
            val currentCalendar = Calendar.getInstance()
            val dateCalendar = Calendar.getInstance().apply { time = date }

            if (currentCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)) {
                DateUtil.formatDateMonthLetterWithoutYear(date.time)
            } else {
                DateUtil.formatDateMonthLetter(date.time)
            }
        }
    }
}

/**
 * The when is exhaustive over BillStatus, so a new status fails to compile until it gets a branch;
 * these titles come from the bill module's R, while the date words come from the framework R.
 */
internal fun BillStatus.getTitleResId(): Int = when (this) {
    BillStatus.PAID -> ru.calrerel.dbosme.bill.R.string.bill_status_paid
    BillStatus.PARTIALLY_PAID -> ru.calrerel.dbosme.bill.R.string.bill_status_partially_paid
    BillStatus.NOT_PAID -> ru.calrerel.dbosme.bill.R.string.bill_status_not_paid
    BillStatus.DRAFT -> ru.calrerel.dbosme.bill.R.string.bill_status_draft
    BillStatus.SAMPLE -> ru.calrerel.dbosme.bill.R.string.bill_status_sample
    BillStatus.ERROR_SEND -> ru.calrerel.dbosme.bill.R.string.bill_status_error_send
}
