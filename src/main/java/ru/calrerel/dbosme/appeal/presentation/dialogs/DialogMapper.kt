/*
 * Converts a domain Message into the DialogMessageUiModel shown in a dialog, formatting its date
 * and mapping each attached file to an AttachmentUiModel whose size and icon come from the
 * injected file-information helper.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import ru.calrerel.dbosme.appeal.api.data.Message
import ru.calrerel.dbosme.appeal.api.data.MessageFile
import ru.calrerel.dbosme.appeal.api.data.MessageType
import ru.calrerel.dbosme.appeal.presentation.message.AttachmentUiModel
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.IFileInformationUtil

internal class DialogMapper(private val fileInformationUtil: IFileInformationUtil) {

    private fun mapToAttachmentUiModel(file: MessageFile, fileInformationUtil: IFileInformationUtil): AttachmentUiModel {
        return AttachmentUiModel(
            file.fileId,
            file.fileName,
            file.fileType,
            fileInformationUtil.fileSizeToMiB(file.fileSize.toString()),
            fileInformationUtil.getFileMtsDesignIcon(file.fileType),
            file.isDownloading
        )
    }

    fun mapToDialogUiModel(message: Message, orgName: String): DialogMessageUiModel {
        return DialogMessageUiModel(
            id = message.messageId,
            organizationName = orgName,
            title = message.subject,
            message = message.message.orEmpty(),
            date = "${DateUtil.formatDateMonthLetterWithoutYear(message.datetime)} ${DateUtil.formatTime(message.datetime)}",
            attachCount = message.attach,
            isUnread = message.unread,
            messageType = MessageType.values().firstOrNull { it.value == message.messageType }
                ?: throw IllegalArgumentException("Required value was null."),
            fileList = message.fileList.orEmpty().map { mapToAttachmentUiModel(it, fileInformationUtil) }
        )
    }
}
