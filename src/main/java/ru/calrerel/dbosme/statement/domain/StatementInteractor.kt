/*
 * Exports an account statement for the current organization through StatementApi. The organization
 * id comes from OrganizationStorage, and the remaining parameters are copied from the request. The
 * result is returned, or a BusinessDataException is thrown when none comes back.
 */
package ru.calrerel.dbosme.statement.domain

import ru.calrerel.dbosme.core.data.model.ExportResult
import ru.calrerel.dbosme.core.data.model.StatementExportResponse
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.statement.api.data.StatementApi
import ru.calrerel.dbosme.statement.api.data.StatementExportRequest
import ru.calrerel.dbosme.statement.api.domain.IStatementInteractor

class StatementInteractor(
    val api: StatementApi,
    val organizationStorage: OrganizationStorage
) : IStatementInteractor {
    override suspend fun export(requestModel: StatementExportRequest): ExportResult {
        val organizationId = organizationStorage.organizationId
        with(requestModel) {
            // The client system id is fixed, and a null docInclude is sent as false.
            val response: StatementExportResponse = api.exportStatementNew(
                clientSystemId = "dbosme",
                orgId = organizationId,
                accountNumber = accountNumber,
                startDate = startDate,
                endDate = endDate,
                type = type,
                docInclude = docInclude ?: false
            )
            // A response without exportResult is treated as a failure, and its error code falls
            // back to -1 when absent.
            return response.exportResult
                ?: throw BusinessDataException(
                    code = response.errorCode ?: -1,
                    message = response.errorMessage ?: ""
                )
        }
    }
}
