/*
 * Interactor contract for a dialog screen, on top of pagination: loads one dialog's messages and
 * downloads an attachment into a given file.
 */
package ru.calrerel.dbosme.appeal.api.data

import java.io.File
import ru.calrerel.dbosme.framework.pagination.IPaginationInteractor

/**
 * Вспомогательный интерактор для общения с репозиторием
 */
interface IDialogInteractor : IPaginationInteractor {

    suspend fun getDialog(
        dialogId: String
    ) : MessagesResponse

    suspend fun getFile(
        fileId: String,
        fileToWrite: File
    )
}
