package ru.calrerel.dbosme.requisites.data

import ru.calrerel.dbosme.core.data.model.ExportResult
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.requisites.api.data.IExportRequisitesRepository
import ru.calrerel.dbosme.requisites.api.network.RequisitesApi

/**
 * Exports a statement for the given account and unwraps its
 * [ru.calrerel.dbosme.core.data.model.ExportResult] payload from the backend's envelope.
 *
 * When the response carries no result, its error code / error message pair is surfaced
 * via [ru.calrerel.dbosme.core.exceptions.BusinessDataException].
 */
class ExportRequisitesRepository(
    private val api: RequisitesApi
) : IExportRequisitesRepository {
    override suspend fun exportStatement(orgId: String, accountNumber: String): ExportResult {
        // clientSystemId is omitted, so the parameter's default becomes the path value.
        val response = api.exportStatement(orgId = orgId, accountNumber = accountNumber)
        // A missing result always throws, even if the code and message are also absent; in that
        // case -1 and an empty message are used.
        return response.exportResult
            ?: throw BusinessDataException(
                code = response.errorCode ?: -1,
                message = response.errorMessage.orEmpty()
            )
    }
}
