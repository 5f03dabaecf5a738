/*
 * Turns a picked file Uri into a Document by asking the file utility about the Uri's string form.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

import android.net.Uri
import ru.calrerel.dbosme.framework.utils.IFileInformationUtil

internal class DocumentFactoryImpl(
    private val fileUtil: IFileInformationUtil,
) : DocumentFactory {

    override fun create(uri: Uri): Document? {
        val uriString = uri.toString()
        // A file with no resolvable MIME type yields null before any other lookup, because the
        // icon depends on it.
        val mimeType = fileUtil.getMimeType(uriString) ?: return null
        return Document(
            title = fileUtil.getFileName(uriString),
            sizeMb = fileUtil.fileSizeToMiB(fileUtil.getFileSize(uriString)),
            fileIcon = fileUtil.getFileMtsDesignIcon(mimeType),
            uri = uriString
        )
    }
}
