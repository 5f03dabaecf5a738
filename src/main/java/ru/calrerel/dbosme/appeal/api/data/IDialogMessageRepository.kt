/*
 * Declares a suspending contract taking an organization id, file id and target File.
 */
package ru.calrerel.dbosme.appeal.api.data

import java.io.File

interface IDialogMessageRepository {
    suspend fun getFile(orgId: String, fileId: String, fileToWrite: File)
}
