/*
 * Looks up operation codes for a search text by handing that text to the operation codes
 * repository and returning the list it produces.
 */
package ru.calrerel.dbosme.fxcontrols.domain

import ru.calrerel.dbosme.fxcontrols.api.domain.IFetchOperationCodesUseCase
import ru.calrerel.dbosme.fxcontrols.api.domain.IOperationCodesRepository
import ru.calrerel.dbosme.fxcontrols.api.domain.model.OperationCode

class FetchOperationCodesUseCase(
    private val repository: IOperationCodesRepository,
) : IFetchOperationCodesUseCase {

    override suspend fun invoke(search: String, limit: Int?): List<OperationCode> {
        return repository.fetchOperationCodes(search)
    }
}
