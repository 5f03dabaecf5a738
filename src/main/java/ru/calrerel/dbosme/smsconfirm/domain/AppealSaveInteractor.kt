/*
 * Sends a user's appeal to the server in two steps. preSignAppeal posts the organization id and
 * message hash and returns the pre-sign data. saveAppeal then uploads the appeal as a multipart
 * form signed with the OTP id and password. saveAppeal picks a legacy or a current endpoint by the
 * "android_references" feature toggle; both send each text field as a form-data part and each
 * attached file as an "attachments" part. The account number always comes from the first cached
 * account, and the current endpoint also reads the organization id from OrganizationStorage.
 */
package ru.calrerel.dbosme.smsconfirm.domain

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.api.domain.ITemporalFileCreator
import ru.calrerel.dbosme.appeal.api.presentation.AppealAttachDocumentModel
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.AppealPresignRequest
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.AppealSmsConfirmApi
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.AppealPreSignModelResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.IAppealSaveInteractor

public class AppealSaveInteractor(private val mainAPI: AppealSmsConfirmApi,
                                  private val accountCacheDao: AccountCacheDao,
                                  private val fileCreator: ITemporalFileCreator,
                                  private val toggleManager: IFeatureToggleManager,
                                  private val organizationStorage: OrganizationStorage) : IAppealSaveInteractor {

    companion object {
        /**
         * Form field name shared by every file part, so several attachments go under one name.
         */
        private const val ATTACHMENTS_HEADER = "attachments"
    }

    /**
     * Wraps a plain string as a form-data body so it can go into a multipart call as a text field.
     */
    private fun createPartFromString(inputString: String): RequestBody
            = inputString.toRequestBody(MultipartBody.FORM)

    /**
     * Copies the document at fileModel.uri into a temporary file and streams it with its MIME
     * type. A MIME type that cannot be parsed gives a null media type rather than an error. A null
     * temporary file makes the !! throw NullPointerException and stops saveAppeal.
     */
    private fun prepareFilePart(fileModel: AppealAttachDocumentModel): MultipartBody.Part {
        val fileToSend: File = fileCreator.createTemporalFileFromUri(fileModel.uri, fileModel.title)!!
        val requestBody: RequestBody = fileToSend.asRequestBody(fileModel.fileMimeType.toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(ATTACHMENTS_HEADER, fileModel.title, requestBody)
    }

    override suspend fun preSignAppeal(organizationId: String, messageHash: String): AppealPreSignModelResponse {
        return mainAPI.preSignAppealAsync(request = AppealPresignRequest(organizationId, messageHash)).presignrequest
    }

    /**
     * Returns the new appeal id, read from the response's id on the legacy path and from
     * signResult.id otherwise; crc is not used on the legacy path.
     */
    override suspend fun saveAppeal(appealModel: AppealAttachFileToPresign,
                                    otpId: String,
                                    pwd: String,
                                    crc: String): String {
        // Legacy endpoint is used while the references feature is off
        if (!toggleManager.isFeatureEnabled("android_references")) {
            // Arguments are evaluated in the order written, so the account lookup runs before any
            // file is copied, and every attachment becomes a temporary file before the call is
            // made; an empty account cache makes first() throw before any upload.
            return mainAPI.saveAppealAsyncLegacy(
                    accountNumber = createPartFromString(accountCacheDao.getAllAccount().first().number),
                    topicId = createPartFromString(appealModel.appealType),
                    message = createPartFromString(appealModel.message),
                    attachments = appealModel.listOfFiles.map { prepareFilePart(it) },
                    otpId = createPartFromString(otpId),
                    pwd = createPartFromString(pwd)
            ).id
        }
        // This endpoint also sends the organization id, the crc and a fixed refNeeded of
        // "false", and the id is read from signResult.
        return mainAPI.saveAppealAsync(
                orgId = createPartFromString(organizationStorage.organizationId),
                accountNumber = createPartFromString(accountCacheDao.getAllAccount().first().number),
                topicId = createPartFromString(appealModel.appealType),
                message = createPartFromString(appealModel.message),
                refNeeded = createPartFromString("false"),
                crc = createPartFromString(crc),
                attachments = appealModel.listOfFiles.map { prepareFilePart(it) },
                otpId = createPartFromString(otpId),
                pwd = createPartFromString(pwd)
        ).signResult.id
    }
}
