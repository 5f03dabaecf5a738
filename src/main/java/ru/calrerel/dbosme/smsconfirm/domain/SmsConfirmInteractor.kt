/*
 * Forwards payment document steps to the payment SMS-confirmation API, adds the organization id
 * from OrganizationStorage to each request, and returns one field of each response. It offers
 * presigning a list of document statuses, signing documents by id with a crc, OTP id and password,
 * and a status lookup by group id. The two signing calls build the same SignPayRuDocsRequest and
 * differ only in endpoint and in the result field they unwrap.
 */
package ru.calrerel.dbosme.smsconfirm.domain

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.smsconfirm.api.data.payment.PaymentSmsConfirmApi
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.ISmsConfirmInteractor
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.request.PreSignDocsRequest
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.request.SignPayRuDocsRequest
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.request.StatusSavePayRuDocUi
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignPayRuDocsResult
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignRequestResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignResult
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.StatusResult

class SmsConfirmInteractor(
    val api: PaymentSmsConfirmApi,
    private val organizationStorage: OrganizationStorage,
) : ISmsConfirmInteractor {
    /**
     * Looks up the status of one group id within the stored organization and returns only its
     * statusResult.
     */
    override suspend fun getStatusResult(groupId: String): StatusResult = api.getPayStatusResult(
        orgId = organizationStorage.organizationId,
        groupId = groupId
    ).statusResult


    /**
     * The whole status list goes into one PreSignDocsRequest together with the stored organization
     * id.
     */
    override suspend fun preSignPayRuDocs(model: List<StatusSavePayRuDocUi>): SignRequestResponse =
        api.preSignPayRuDocsAsync(
            request = PreSignDocsRequest(organizationStorage.organizationId, model)
        ).signRequestResponse

    /**
     * Differs from signPayRuDocsLegacy only in calling signPayRuDocsAsync and returning
     * signResult.
     */
    override suspend fun signPayRuDoc(
        documentsIds: List<String>,
        crc: String,
        otpId: String,
        pwd: String
    ): SignResult = api.signPayRuDocsAsync(
        request = SignPayRuDocsRequest(
            organizationId = organizationStorage.organizationId,
            documentsIds = documentsIds,
            crc = crc,
            otpId = otpId,
            pwd = pwd,
        )
    ).signResult

    /**
     * Sends an identical request to the legacy endpoint and unwraps sentResult instead of
     * signResult.
     */
    override suspend fun signPayRuDocsLegacy(
        documentsIds: List<String>,
        crc: String,
        otpId: String,
        pwd: String
    ): SignPayRuDocsResult = api.signPayRuDocsAsyncLegacy(
        request = SignPayRuDocsRequest(
            organizationId = organizationStorage.organizationId,
            documentsIds = documentsIds,
            crc = crc,
            otpId = otpId,
            pwd = pwd,
        )
    ).sentResult
}
