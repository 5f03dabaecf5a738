/*
 * Declares how an attached-document row model is built from a content string and an optional file
 * size.
 */
package ru.calrerel.dbosme.appeal.presentation.attach

import android.content.Context
import ru.calrerel.dbosme.appeal.api.presentation.AppealAttachDocumentModel

interface IAppealAttachDocumentModelCreator {
    fun create(
        context: Context,
        uriInputString: String,
        fileSizeInput: String?
    ) : AppealAttachDocumentModel
}
