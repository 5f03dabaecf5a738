package ru.calrerel.dbosme.appeal.presentation.inbox_list

import ru.calrerel.dbosme.appeal.api.data.Message
import ru.calrerel.dbosme.framework.utils.DateUtil

/** One row of a letters or dialogs list. */
data class MessageListUiModel(
    val id: String,
    val messageId: String,
    val title: String,
    val message: String,
    val date: String,
    val attachCount: Int,
    val isUnread: Boolean,
    val dialogId: String = id,
)

/** Maps a letter from the server to its list row; the date shows day, month and time. */
class MessageMapper {
    fun mapToMessageUiModel(message: Message) = MessageListUiModel(
        id = message.messageId,
        messageId = message.messageId,
        title = message.subject,
        message = message.message.orEmpty(),
        date = "${DateUtil.formatDateMonthLetterWithoutYear(message.datetime)} ${DateUtil.formatTime(message.datetime)}",
        attachCount = message.attach,
        isUnread = message.unread,
        dialogId = message.dialogId,
    )
}
