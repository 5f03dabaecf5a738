/*
 * Maps a domain History page to the presentation History, copying the paging fields and rebuilding
 * each conversion with a flag for whether a date splitter is drawn above it.
 */
@file:JvmName("HistoryKt")

package ru.calrerel.dbosme.currencyexchange.presentation.model

import ru.calrerel.dbosme.currencyexchange.api.domain.model.History as DomainHistory

/**
 * lastDay seeds the running date, so if it equals the first item's date, no splitter repeats; null
 * gives the first conversion a splitter unless its date is also null.
 */
fun DomainHistory.toPresentation(lastDay: String?): History {
    var lDay: String? = lastDay
    return History(
        conversionList = this.conversionList.map { item ->
            ConversionListItem(
                date = item.date,
                conversion = item.conversions?.map {
                    // Only the first conversion of a day different from the previous one gets the date splitter
                    val hasDateSplitter = if (lDay == item.date) {
                        false
                    } else {
                        // The running date is updated here, so with item dates A, A, B only the
                        // first conversion under A and the first under B get true.
                        lDay = item.date
                        true
                    }
                    Conversion(
                        it.applId,
                        it.applType,
                        it.status,
                        it.statusDesc,
                        it.sellQuoteQty,
                        it.sellCcy,
                        it.buyQuoteQty,
                        it.buyCcy,
                        it.applNum,
                        it.statusDate,
                        hasDateSplitter
                    )
                }
            )
        },
        pageNum = this.pageNum,
        lastPage = this.lastPage,
        lastDoc = this.lastDoc,
        count = this.count
    )
}
