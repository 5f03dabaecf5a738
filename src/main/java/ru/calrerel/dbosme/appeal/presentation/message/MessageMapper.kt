/*
 * Converts an API Message into the MessageUiModel shown on screen. Hyperlinks in the body that
 * match the app link prefix are removed from the text, and the last one found becomes the model's
 * deeplink; all other links stay in place. Each attached file becomes an AttachmentUiModel, with
 * its size formatted and its icon chosen from its type by the injected file utility.
 */
package ru.calrerel.dbosme.appeal.presentation.message

import ru.calrerel.dbosme.appeal.api.data.Message
import ru.calrerel.dbosme.appeal.api.data.MessageFile
import ru.calrerel.dbosme.framework.compose.components.getHyperLinks
import ru.calrerel.dbosme.framework.utils.IFileInformationUtil

internal class MessageMapper(private val fileInformationUtil: IFileInformationUtil) {

    /**
     * The parameter shadows the constructor field; mapToMessageUiModel passes that same instance.
     */
    private fun mapToAttachmentUiModel(
        fileList: MessageFile, fileInformationUtil: IFileInformationUtil
    ): AttachmentUiModel {
        return AttachmentUiModel(
            fileList.fileId,
            fileList.fileName,
            fileList.fileType,
            fileInformationUtil.fileSizeToMiB(fileList.fileSize.toString()),
            fileInformationUtil.getFileMtsDesignIcon(fileList.fileType)
        )
    }

    fun mapToMessageUiModel(message: Message): MessageUiModel {

        var content = message.message.orEmpty()
        var deeplink: String? = null
        // Link ranges are taken from this unchanged copy, while content shrinks as links are
        // removed from it.
        val source = content
        var removed = 0

        // Deeplinks are cut out of the text; the last one found is kept separately
        getHyperLinks(content).forEach { indices ->
            val link = source.substring(indices.first, indices.second)
            if (isDeeplink(link)) {
                deeplink = link
                // Subtracting removed shifts each range onto the shortened text. For example, with
                // deeplinks at [5,10) and [20,30), the first removal sets removed to 5 and the
                // second cuts [15,25). This relies on ranges arriving in ascending,
                // non-overlapping order.
                content = content.removeRange(indices.first - removed, indices.second - removed)
                removed += indices.second - indices.first
            }
        }


        return MessageUiModel(
            id = message.messageId,
            subject = message.subject,
            message = content,
            fileList = message.fileList?.map { mapToAttachmentUiModel(it, fileInformationUtil) }
                ?: emptyList(),
            isUnread = message.unread,
            deeplink = deeplink
        )
    }
}
