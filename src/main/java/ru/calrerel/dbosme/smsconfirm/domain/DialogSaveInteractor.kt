/*
 * Sends a dialog message through MainAPI in three steps. preSignDialog returns the presign model.
 * saveDialog uploads the text, the attached files, the otp id and code and the crc as one
 * multipart request, and returns the server's id for it. checkResult takes that id and reads the
 * message's result. The organization id comes from OrganizationStorage for both the save and the
 * check.
 */
package ru.calrerel.dbosme.smsconfirm.domain

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.api.domain.ITemporalFileCreator
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.AppealPresignRequest
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.MessageResult
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.AppealPreSignModelResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.IDialogSaveInteractor

/**
 * A message in a dialog with the bank, signed by SMS code: sent to the 1.2 save endpoint with its
 * reply id and files; checkResult reads its processing status.
 */
class DialogSaveInteractor(
    private val mainAPI: MainAPI,
    private val accountCacheDao: AccountCacheDao,
    private val organizationStorage: OrganizationStorage,
    private val fileCreator: ITemporalFileCreator
) : IDialogSaveInteractor {

    /**
     * Every text field becomes a form-data part with the multipart form media type.
     */
    private fun part(value: String): RequestBody = value.toRequestBody(MultipartBody.FORM)

    override suspend fun preSignDialog(organizationId: String, messageHash: String): AppealPreSignModelResponse =
        mainAPI.preSignAppealAsync(request = AppealPresignRequest(organizationId, messageHash)).presignrequest

    /**
     * The account number is the first cached account's number, so an empty account cache makes
     * first() throw before any request is made. Each file is copied to a temporary file, and a
     * null from the file creator throws at the !!. A reply id is sent only when the model has one;
     * otherwise null is passed in its place. An unknown mime type gives the body no media type.
     */
    override suspend fun saveDialog(model: AppealAttachFileToPresign, otpId: String, pwd: String, crc: String): String =
        mainAPI.saveMessage(
            orgId = part(organizationStorage.organizationId),
            accountNumber = part(accountCacheDao.getAllAccount().first().number),
            topicId = part(model.appealType),
            replyMessageId = model.replyMessageId?.let(::part),
            message = part(model.message),
            crc = part(crc),
            attachments = model.listOfFiles.map { file ->
                val body = fileCreator.createTemporalFileFromUri(file.uri, file.title)!!
                    .asRequestBody(file.fileMimeType.toMediaTypeOrNull())
                // All files share the form field name "attachments", and each keeps its title as
                // the file name.
                MultipartBody.Part.createFormData("attachments", file.title, body)
            },
            otpId = part(otpId),
            pwd = part(pwd)
        ).signResult.id

    /**
     * The stored organization id is converted to Long here, so a non-numeric id throws
     * NumberFormatException.
     */
    override suspend fun checkResult(messageId: String): MessageResult =
        mainAPI.checkMessageResult(
            organizationId = organizationStorage.organizationId.toLong(),
            messageId = messageId
        ).signResult
}
