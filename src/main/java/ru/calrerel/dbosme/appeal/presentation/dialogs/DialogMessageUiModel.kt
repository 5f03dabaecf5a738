/*
 * Holds the display data for one dialog message, which DialogMessageItem renders.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import ru.calrerel.dbosme.appeal.api.data.MessageType
import ru.calrerel.dbosme.appeal.presentation.message.AttachmentUiModel

/**
 * Only attachCount has a default (zero); every other field must be supplied.
 */
class DialogMessageUiModel(
    val id: String,
    val organizationName: String,
    val title: String,
    val message: String,
    val date: String,
    val attachCount: Int = 0,
    val isUnread: Boolean,
    val messageType: MessageType,
    val fileList: List<AttachmentUiModel>
)
