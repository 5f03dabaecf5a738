/*
 * Data-source contract that returns the operation codes matching a search string, suspending until
 * loaded.
 */
package ru.calrerel.dbosme.fxcontrols.api.domain

import ru.calrerel.dbosme.fxcontrols.api.domain.model.OperationCode

interface IOperationCodesRepository {
    suspend fun fetchOperationCodes(
        search: String
    ): List<OperationCode>
}
