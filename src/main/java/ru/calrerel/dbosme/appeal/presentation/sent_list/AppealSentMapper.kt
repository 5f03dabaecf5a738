/*
 * Converts one IMessage into the display row for the sent-appeals list.
 */
package ru.calrerel.dbosme.appeal.presentation.sent_list

import ru.calrerel.dbosme.appeal.api.data.IMessage
import ru.calrerel.dbosme.framework.utils.DateUtil

class AppealSentMapper {
    fun mapToSentUiModel(message: IMessage): AppealSentItemModel {
        // The date and time are joined with one space. A null message becomes empty text. attach
        // is turned into text with toString, and the adapter compares that text with "0".
        return AppealSentItemModel(
            message.messageId,
            "${DateUtil.formatDateMonthLetter(message.datetime)}" +
                    " ${DateUtil.formatTime(message.datetime)}",
            message.subject,
            message.message.orEmpty(),
            message.attach.toString()
        )
    }
}
