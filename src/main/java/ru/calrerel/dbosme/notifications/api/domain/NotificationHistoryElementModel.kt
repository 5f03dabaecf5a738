/*
 * Parcelable history entry for display, with an unread flag; the secondary constructor builds it
 * from a raw NotificationHistoryElement.
 */
package ru.calrerel.dbosme.notifications.api.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.framework.utils.DateUtil

@Parcelize
data class NotificationHistoryElementModel(
    val title: String?,
    val text: String?,
    val requestId: String,
    val status: String,
    val date: String,
    val time: String,
    val deepLink: String?,
    val isUnread: Boolean
) : Parcelable {

    /**
     * Empty title or text becomes null, as does a null or empty deepLink. Date and time both come
     * from the same raw date string.
     */
    constructor(element: NotificationHistoryElement, isUnread: Boolean) : this(
        element.title.takeIf { it.isNotEmpty() },
        element.text.takeIf { it.isNotEmpty() },
        element.requestId,
        element.status,
        DateUtil.formatDateMonthLetterWithoutYear(element.date),
        DateUtil.formatTime(element.date),
        element.deepLink.takeIf { it.isNullOrEmpty().not() },
        isUnread
    )
}
