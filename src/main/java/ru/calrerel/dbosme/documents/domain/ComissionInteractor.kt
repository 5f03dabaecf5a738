/*
 * Runs per-document and group commission checks for the current organization and turns
 * per-document failures into one exception. Both methods build a ComissionRequest from the stored
 * organization id and the given ids, then call DocumentsAPI. They collect every entry whose
 * success flag is false. If there is at least one such entry, a PaymentsControlException is thrown
 * instead of returning the response, so callers get either a fully successful response or the
 * error list.
 */
package ru.calrerel.dbosme.documents.domain

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.documents.api.data.DocumentsAPI
import ru.calrerel.dbosme.documents.api.data.comission.ComissionRequest
import ru.calrerel.dbosme.documents.api.data.comission.ComissionResponse
import ru.calrerel.dbosme.documents.api.data.comission.GroupCheckResponse
import ru.calrerel.dbosme.documents.api.domain.IComissionInteractor
import ru.calrerel.dbosme.smsconfirm.exceptions.PaymentControlError
import ru.calrerel.dbosme.smsconfirm.exceptions.PaymentsControlException

class ComissionInteractor(val api: DocumentsAPI, val organizationStorage: OrganizationStorage) : IComissionInteractor {



    override suspend fun getCommission(list: List<String>): ComissionResponse {
        val organizationId = organizationStorage.organizationId
        val request = ComissionRequest(organizationId, list)
        val response =  api.getComissionSumAsync(request = request)
        // Each failed entry becomes a PaymentControlError, and a null message falls back to the
        // fixed Russian text. For example, three entries with one failure yield one error and the
        // exception.
        val errors = response.documentsComission.documentsList.filter { !it.success }.map {
            PaymentControlError(
                documentId = it.documentId,
                errorMsg = it.errorMessage ?: "Документ с ошибкой"
            )
        }
        if (errors.isNotEmpty())
            throw PaymentsControlException(errors.toMutableList())

        return response
    }

    override suspend fun getGroupCommission(list: List<String>): GroupCheckResponse {
        val organizationId = organizationStorage.organizationId
        val request = ComissionRequest(organizationId, list)
        val response = api.getGroupCheck(request = request)
        // This uses the same filtering as getCommission, applied to groupCheckResult instead.
        val errors = response.groupCheckResult.documentsList.filter { !it.success }.map {
            PaymentControlError(
                documentId = it.documentId,
                errorMsg = it.errorMessage ?: "Документ с ошибкой"
            )
        }
        if (errors.isNotEmpty())
            throw PaymentsControlException(errors.toMutableList())

        return response
    }

}
