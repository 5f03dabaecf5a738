/*
 * Downloads a dialog attachment and writes it into the given File through the injected FileSaver,
 * reading the body through its Okio source as an InputStream.
 */
package ru.calrerel.dbosme.appeal.data

import java.io.File

import ru.calrerel.dbosme.appeal.api.data.AppealApi
import ru.calrerel.dbosme.appeal.api.data.IDialogMessageRepository
import ru.calrerel.dbosme.core.storage.FileSaver

class DialogMessageRepository(
    val organizationId: String,
    val api: AppealApi,
    private val fileSaver: FileSaver
) : IDialogMessageRepository {

    override suspend fun getFile(orgId: String, fileId: String, fileToWrite: File) {
        // The organization sent is the organizationId given to the constructor.
        val file = api.getFile(orgId = organizationId, fileId = fileId)
        fileSaver.saveFileToStorage(file.source().inputStream(), fileToWrite)
    }
}
