/*
 * Binds one orgId and accountNumber to the requisites and export repositories. Its two methods
 * forward to them with those stored identifiers, so callers supply at most a currency.
 */
package ru.calrerel.dbosme.requisites.domain

import ru.calrerel.dbosme.core.data.model.ExportResult
import ru.calrerel.dbosme.requisites.api.IRequisitesQrInteractor
import ru.calrerel.dbosme.requisites.api.data.IExportRequisitesRepository
import ru.calrerel.dbosme.requisites.api.data.IRequisitesRepository
import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel

/**
 * orgId and accountNumber are fixed at construction, so another account needs a new instance.
 */
class RequisitesQrInteractor(
    private val requisitesRepository: IRequisitesRepository,
    private val exportRepository: IExportRequisitesRepository,
    private val orgId: String,
    private val accountNumber: String
) : IRequisitesQrInteractor {
    override suspend fun export(): ExportResult =
        exportRepository.exportStatement(orgId, accountNumber)

    /**
     * Only the currency changes per call, and repository exceptions are not caught here.
     */
    override suspend fun getRequisites(currency: String): RequisitesDetailsModel =
        requisitesRepository.getRequisites(orgId, accountNumber, currency)
}
