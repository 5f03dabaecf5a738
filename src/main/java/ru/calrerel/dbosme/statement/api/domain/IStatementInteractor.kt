/*
 * Domain contract for exporting a statement: one suspend call that takes a StatementExportRequest
 * and returns an ExportResult.
 */
package ru.calrerel.dbosme.statement.api.domain

import ru.calrerel.dbosme.core.data.model.ExportResult
import ru.calrerel.dbosme.statement.api.data.StatementExportRequest

interface IStatementInteractor {

    suspend fun export(requestModel: StatementExportRequest): ExportResult

}
