/*
 * Wraps the appeal SMS-confirmation API for reference requests. It can check a message's signing
 * result, get a presign response for a message hash, and submit the reference request as multipart
 * form fields with the caller's OTP id, password and crc. Checking and saving read the
 * organization id from OrganizationStorage, while presigning takes it from the caller. The account
 * number sent on save is that of the first account the account cache returns. A feature toggle
 * picks one of two save endpoints, which get the same fields and both yield the signResult id.
 */
package ru.calrerel.dbosme.smsconfirm.domain

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MultipartBody
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.AppealPresignRequest
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.AppealSmsConfirmApi
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.MessageResult
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.AppealPreSignModelResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.IReferenceSaveInteractor

/**
 * Keeps no mutable state of its own; each call reads the organization id from storage at call
 * time.
 */
class ReferenceSaveInteractor(
    private val mainAPI: AppealSmsConfirmApi,
    private val accountCacheDao: AccountCacheDao,
    private val organizationStorage: OrganizationStorage,
    private val featureToggleManager: IFeatureToggleManager,
) : IReferenceSaveInteractor {
    /**
     * Every form field goes through this helper, so each part is sent as a plain text body with
     * the multipart/form-data media type rather than as a file.
     */
    private fun createPartFromString(inputString: String): RequestBody =
        inputString.toRequestBody(MultipartBody.FORM)

    /**
     * Returns only the signResult of the response. The stored organization id is parsed with
     * toLong, so a non-numeric id throws NumberFormatException before any request is made.
     */
    override suspend fun checkResult(messageId: String): MessageResult {
        return mainAPI.checkMessageResult(
            organizationId = organizationStorage.organizationId.toLong(),
            messageId = messageId
        ).signResult
    }

    /**
     * Unwraps presignrequest from the response. The organization id here is the caller's argument,
     * not the stored one, so the two can differ.
     */
    override suspend fun preSignReference(
        organizationId: String,
        messageHash: String
    ): AppealPreSignModelResponse =
        mainAPI.preSignAppealAsync(
            request = AppealPresignRequest(
                organizationId,
                messageHash
            )
        ).presignrequest
    /**
     * Fields that are nullable in the model (message, urgency, refAccTypeCode, email) become null
     * parts when absent, while refNeeded is always sent as the text true. The crc, otpId and pwd
     * values are passed through unchanged as form fields.
     */
    override suspend fun saveReference(
        model: ReferenceAppealModel,
        otpId: String,
        pwd: String,
        crc: String
    ): String {

        // With the android_mail_dialogs toggle off, the request goes to saveAppealAsync; with it
        // on, it goes to saveMessage.
        if (!featureToggleManager.isFeatureEnabled("android_mail_dialogs")) {

            return mainAPI.saveAppealAsync(
                orgId = createPartFromString(organizationStorage.organizationId),
                accountNumber = createPartFromString(accountCacheDao.getAllAccount().first().number),
                topicId = createPartFromString(model.topicId),
                message = model.message?.toString()?.let { messageText -> createPartFromString(messageText) },
                refNeeded = createPartFromString("true"),
                refType = createPartFromString(model.refType),
                refName = createPartFromString(model.refName),
                refCount = createPartFromString(model.refCount),
                refStartDate = createPartFromString(model.refStartDate),
                refEndDate = createPartFromString(model.refEndDate),
                deliveryMethod = createPartFromString(model.deliveryMethod),
                urgency = model.urgency?.toString()?.let { createPartFromString(it) },
                refAccTypeCode = model.refAccTypeCode?.toString()?.let { createPartFromString(it) },
                email = model.email?.toString()?.let { createPartFromString(it) },
                crc = createPartFromString(crc),
                otpId = createPartFromString(otpId),
                pwd = createPartFromString(pwd),
            ).signResult.id
        }
        else{
            // Same field list as the branch above, so a field added or renamed in one branch must
            // be changed in both.
            return mainAPI.saveMessage(
                orgId = createPartFromString(organizationStorage.organizationId),
                accountNumber = createPartFromString(accountCacheDao.getAllAccount().first().number),
                topicId = createPartFromString(model.topicId),
                message = model.message?.toString()?.let { messageText -> createPartFromString(messageText) },
                refNeeded = createPartFromString("true"),
                refType = createPartFromString(model.refType),
                refName = createPartFromString(model.refName),
                refCount = createPartFromString(model.refCount),
                refStartDate = createPartFromString(model.refStartDate),
                refEndDate = createPartFromString(model.refEndDate),
                deliveryMethod = createPartFromString(model.deliveryMethod),
                urgency = model.urgency?.toString()?.let { createPartFromString(it) },
                refAccTypeCode = model.refAccTypeCode?.toString()?.let { createPartFromString(it) },
                email = model.email?.toString()?.let { createPartFromString(it) },
                crc = createPartFromString(crc),
                otpId = createPartFromString(otpId),
                pwd = createPartFromString(pwd),
            ).signResult.id
        }
    }
}
