/*
 * Models one news entry for a paged list that can also carry sticky date header state and summary
 * sums. Equality and hashing are written by hand over the id, texts, time, url and date, and
 * section detection reads isHeader.
 */
package ru.calrerel.dbosme.accounts.data

import ru.calrerel.dbosme.framework.list_header.CommonMapValues
import ru.calrerel.dbosme.framework.list_header.StickyHeaderModel
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.pagination.ItemType
import ru.calrerel.dbosme.framework.pagination.areEqual
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding

data class NewsElement(
    val newsId: String,
    val title: String,
    val message: String,
    var time: String,
    val url: String? = null,
    val hasMoreDetails: Boolean = url != null,
    val iconUrl: ImageUrlBinding
) : ItemElement, StickyHeaderModel, CommonMapValues {

    override var date: String? = null
    override var isHeader: Boolean = false
    override var dateFull : Long = 0L
    override var timeFull: Int = 0
    override var totalArrivalSum: String? = null
    override var totalSpendingSum: String? = null

    override fun hasSection(): Boolean = isHeader

    override val type: ItemType get() = ItemType.ITEM_NEWS

    override fun isItemTheSame(element: ItemElement): Boolean = areEqual(element)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsElement) return false

        if (newsId != other.newsId) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (time != other.time) return false
        if (url != other.url) return false
        // Date is the only body property compared, so elements differing just in isHeader,
        // dateFull, timeFull or the sums are equal.
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        var result = newsId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        // A null date hashes to 0 through the nullable hashCode extension.
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewsElement(newsId=$newsId, title=$title, message=$message, time=$time, url=$url, hasMoreDetails=$hasMoreDetails, iconUrl=$iconUrl)"
    }
}
