/*
 * Declares two suspending calls: one fetches requisites details by currency, the other produces an
 * ExportResult.
 */
package ru.calrerel.dbosme.requisites.api

import ru.calrerel.dbosme.core.data.model.ExportResult
import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel

interface IRequisitesQrInteractor {
    suspend fun getRequisites(currency: String): RequisitesDetailsModel
    suspend fun export(): ExportResult
}
