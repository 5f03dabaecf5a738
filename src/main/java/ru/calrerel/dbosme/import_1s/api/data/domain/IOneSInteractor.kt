/*
 * Extends the pagination contract with fetching list documents and with importing one local file
 * under a title and MIME type, returning the server's import response.
 */
package ru.calrerel.dbosme.import_1s.api.data.domain

import java.io.File
import ru.calrerel.dbosme.framework.pagination.IPaginationInteractor
import ru.calrerel.dbosme.import_1s.api.data.model.IOneSDocument
import ru.calrerel.dbosme.import_1s.api.data.model.response.OneSImportResponse

interface IOneSInteractor : IPaginationInteractor {

    suspend fun getOneSDocuments(): List<IOneSDocument>

    suspend fun importDocument(
        file: File,
        title: String,
        mimeType: String
    ): OneSImportResponse
}
