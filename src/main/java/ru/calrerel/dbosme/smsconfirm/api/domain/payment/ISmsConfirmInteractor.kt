/*
 * Payment document SMS confirmation: preSignPayRuDocs sends each document's id and hash and
 * returns a sign request. Either signPayRuDoc or signPayRuDocsLegacy then signs the listed
 * document ids with crc, otpId and pwd.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment

import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.request.StatusSavePayRuDocUi
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignPayRuDocsResult
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignRequestResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignResult
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.StatusResult

interface ISmsConfirmInteractor {
    suspend fun preSignPayRuDocs(model: List<StatusSavePayRuDocUi>): SignRequestResponse

    suspend fun signPayRuDoc(
        documentsIds: List<String>,
        crc: String,
        otpId: String,
        pwd: String
    ): SignResult

    /**
     * Looks up the status by a group id rather than by document ids.
     */
    suspend fun getStatusResult(groupId: String): StatusResult

    suspend fun signPayRuDocsLegacy(
        documentsIds: List<String>,
        crc: String,
        otpId: String,
        pwd: String
    ): SignPayRuDocsResult
}
