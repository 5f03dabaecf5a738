/*
 * Declares a suspending statement export for an organisation's account that returns an
 * ExportResult.
 */
package ru.calrerel.dbosme.requisites.api.data

import ru.calrerel.dbosme.core.data.model.ExportResult

interface IExportRequisitesRepository {
    suspend fun exportStatement(orgId: String, accountNumber: String): ExportResult
}
