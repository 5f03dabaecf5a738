/*
 * Repository contract that loads an account's statement as a documents-history list.
 */
package ru.calrerel.dbosme.accounts.api.data

import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsListResponse

interface IStatementRepository {

    /**
     * lastDoc and imported are nullable, so callers may leave them unset.
     */
    suspend fun getStatementList(
        filter: FilterRequest,
        accountNumber: String,
        page: Int,
        lastDoc: String?,
        statuses: List<String>,
        imported: Boolean?
    ): DocumentsListResponse

}
