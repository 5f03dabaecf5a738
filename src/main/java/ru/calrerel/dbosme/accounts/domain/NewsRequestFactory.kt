/*
 * Builds the paged request for the news list by combining the user's date filter with cursor
 * values kept in two pagination objects. getNewsListRequestModel picks an end date and a start
 * date, stretches filter dates to whole days through changeTimeOfDate, then writes the chosen
 * dates back into the news pagination object. Because it mutates that argument, each call can
 * depend on what the previous call left there.
 */
package ru.calrerel.dbosme.accounts.domain

import java.util.Calendar

import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.framework.list_header.NewsPaginationValues
import ru.calrerel.dbosme.framework.list_header.PaginationValues
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.news.api.data.NewsListFilterRequest
import ru.calrerel.dbosme.news.api.data.NewsListRequest

class NewsRequestFactory {

    /**
     * Keeps the calendar day parsed by DateUtil and replaces only hour, minute and second, for
     * example 23, 59, 59 turns a filter day into its last second before formatting it again.
     */
    private fun changeTimeOfDate(date: String, hours: Int, minutes: Int, seconds: Int): String {
        val dateObj = DateUtil.parseDate(date)
        val calendar = Calendar.getInstance().apply {
            timeInMillis = dateObj.time
            set(Calendar.HOUR_OF_DAY, hours)
            set(Calendar.MINUTE, minutes)
            set(Calendar.SECOND, seconds)
        }
        return DateUtil.formatDateFull(calendar.time)
    }

    fun getNewsListRequestModel(
        paginationModel: PaginationValues,
        paginationNewsModel: NewsPaginationValues,
        operationFilter: FilterRequest
    ): NewsListRequest {
        val filterModel = NewsListFilterRequest()
        // A limit of 50 is sent only on the last page, otherwise the limit is null.
        val size = if (paginationModel.isLastPage) 50 else null
        // With no filter dates, the last page reuses the end date stored by the previous call and
        // drops the start date, while other pages take their bounds from the two lastDoc cursors.
        if (operationFilter.startDate == null && operationFilter.endDate == null) {
            if (paginationModel.isLastPage) {
                filterModel.startDate = null
                filterModel.endDate = paginationNewsModel.lastEndDate
            } else {
                filterModel.endDate = if (paginationNewsModel.lastDoc != null)
                    paginationNewsModel.lastDoc
                else
                    null
                filterModel.startDate = paginationModel.lastDoc
            }
        }

        // A filter end date is stretched to 23:59:59 only while the news cursor is empty, after
        // which the cursor replaces it.
        if (operationFilter.endDate != null) {
            filterModel.endDate =
                if (paginationNewsModel.lastDoc == null) {
                    changeTimeOfDate(operationFilter.endDate!!, 23, 59, 59)
                } else {
                    paginationNewsModel.lastDoc
                }
        }
        if (operationFilter.startDate != null) {
            if (!paginationModel.isLastPage) {
                filterModel.startDate = paginationModel.lastDoc
            } else {
                filterModel.startDate = changeTimeOfDate(operationFilter.startDate!!, 0, 0, 0)
            }
        }
        // Stored so that a later unfiltered last-page request can read lastEndDate back.
        paginationNewsModel.lastEndDate = filterModel.endDate
        paginationNewsModel.lastStartDate = filterModel.startDate
        return NewsListRequest(
            filterModel,
            page = paginationNewsModel.loadingPage,
            limit = size
        )
    }
}
