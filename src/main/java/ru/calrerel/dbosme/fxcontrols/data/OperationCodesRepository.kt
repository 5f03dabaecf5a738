/*
 * Adapts OperationCodesApi to the repository contract: passes the search text through unchanged as
 * the query and returns the operationCodes list from the response.
 */
package ru.calrerel.dbosme.fxcontrols.data

import ru.calrerel.dbosme.fxcontrols.api.domain.IOperationCodesRepository
import ru.calrerel.dbosme.fxcontrols.api.domain.model.OperationCode

internal class OperationCodesRepository(
    private val api: OperationCodesApi
) : IOperationCodesRepository {

    override suspend fun fetchOperationCodes(
        search: String
    ): List<OperationCode> =
        api.fetchOperationCodes(searchString = search)
            .operationCodes

}
