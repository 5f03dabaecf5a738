/*
 * Declares Retrofit suspend endpoints for the entity-mail message service: three multipart save
 * versions, a JSON presign of a message hash and a status query. Each call fills the clientId path
 * segment with DBOSME unless the caller passes another value. Save fields are nullable RequestBody
 * parts, which Retrofit leaves out of the body when null, so a call sends only the parts it
 * supplies. Attachments default to an empty list and then add no parts. Versions 1.1 and 1.2 take
 * the same fields, with 1.2 adding replyMessageId, and both return the id nested in signResult.
 * checkMessageResult takes orgId as a Long query value.
 */
package ru.calrerel.dbosme.smsconfirm.api.data.appeal

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.AppealPreSignResponse

/**
 * Описание методов API обращений
 */
interface AppealSmsConfirmApi {

    /**
     * Запрос на отправку сообщения с использованием SMS подтверждения
     */
    @POST("/entity-mail/message/1.1/{clientId}/save")
    @Multipart
    suspend fun saveAppealAsync(
        @Path("clientId") clientSystemId: String = "DBOSME",
        @Part("orgId") orgId: RequestBody? = null,
        @Part("accountNumber") accountNumber: RequestBody? = null,
        @Part("topicId") topicId: RequestBody? = null,
        @Part("message") message: RequestBody? = null,
        @Part("refNeeded") refNeeded: RequestBody? = null,
        @Part("refType") refType: RequestBody? = null,
        @Part("refName") refName: RequestBody? = null,
        @Part("refCount") refCount: RequestBody? = null,
        @Part("refStartDate") refStartDate: RequestBody? = null,
        @Part("refEndDate") refEndDate: RequestBody? = null,
        @Part("deliveryMethod") deliveryMethod: RequestBody? = null,
        @Part("urgency") urgency: RequestBody? = null,
        @Part("refAccTypeCode") refAccTypeCode: RequestBody? = null,
        @Part("email") email: RequestBody? = null,
        @Part("crc") crc: RequestBody? = null,
        @Part attachments: List<MultipartBody.Part> = emptyList(),
        @Part("otpId") otpId: RequestBody? = null,
        @Part("pwd") pwd: RequestBody? = null
    ) : AppealSendResponse

    /**
     * Version 1.0 of save accepts only accountNumber, topicId, message, attachments and the otpId
     * and pwd pair. It sends no orgId, reference, delivery, urgency, email or crc parts. Its reply
     * is read into AppealSendResponseLegacy, whose id is a top-level field rather than nested in
     * signResult. A caller switching between this and the 1.1 or 1.2 call must change both the
     * parameters it fills and the path by which it reads the returned id.
     */
    @POST("/entity-mail/message/1.0/{clientId}/save")
    @Multipart
    suspend fun saveAppealAsyncLegacy(
        @Path("clientId") clientSystemId: String = "DBOSME",
        @Part("accountNumber") accountNumber: RequestBody? = null,
        @Part("topicId") topicId: RequestBody? = null,
        @Part("message") message: RequestBody? = null,
        @Part attachments: List<MultipartBody.Part> = emptyList(),
        @Part("otpId") otpId: RequestBody? = null,
        @Part("pwd") pwd: RequestBody? = null
    ) : AppealSendResponseLegacy

    /**
     * Предварительная подпись сообщения
     */
    @POST("/entity-mail/message/1.0/{clientId}/presign")
    suspend fun preSignAppealAsync(
        @Path("clientId") clientSystemId: String = "DBOSME",
        @Body request: AppealPresignRequest
    ) : AppealPreSignResponse

    /**
     * Запрос на отправку сообщения с использованием SMS подтверждения
     */
    @Multipart
    @POST("/entity-mail/message/1.2/{clientId}/save")
    suspend fun saveMessage(
        @Path("clientId") clientSystemId: String = "DBOSME",
        @Part("orgId") orgId: RequestBody? = null,
        @Part("accountNumber") accountNumber: RequestBody? = null,
        @Part("topicId") topicId: RequestBody? = null,
        @Part("replyMessageId") replyMessageId: RequestBody? = null,
        @Part("message") message: RequestBody? = null,
        @Part("refNeeded") refNeeded: RequestBody? = null,
        @Part("refType") refType: RequestBody? = null,
        @Part("refName") refName: RequestBody? = null,
        @Part("refCount") refCount: RequestBody? = null,
        @Part("refStartDate") refStartDate: RequestBody? = null,
        @Part("refEndDate") refEndDate: RequestBody? = null,
        @Part("deliveryMethod") deliveryMethod: RequestBody? = null,
        @Part("urgency") urgency: RequestBody? = null,
        @Part("refAccTypeCode") refAccTypeCode: RequestBody? = null,
        @Part("email") email: RequestBody? = null,
        @Part("crc") crc: RequestBody? = null,
        @Part attachments: List<MultipartBody.Part> = emptyList(),
        @Part("otpId") otpId: RequestBody? = null,
        @Part("pwd") pwd: RequestBody? = null
    ) : AppealSendResponse

    /**
     * Проверка статуса обработки сообщения
     */
    @GET("/entity-mail/message/1.0/{clientSystemId}/result")
    suspend fun checkMessageResult(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") organizationId: Long,
        @Query("messageId") messageId: String
    ) : MessageResultResponse
}
