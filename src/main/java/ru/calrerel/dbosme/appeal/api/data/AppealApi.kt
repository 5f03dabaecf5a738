/*
 * Declares the Retrofit endpoints of the appeal section as suspend functions, so each call runs
 * inside a coroutine and either returns the parsed body or throws. Every path carries a clientId
 * segment that defaults to the fixed value "dbosme". The topic-list and message-list endpoints
 * exist in 1.0 and 1.1 versions side by side.
 */
package ru.calrerel.dbosme.appeal.api.data

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Описание интерфейса для retrofit
 */
interface AppealApi {

    /**
     * Запрос отправленных обращений.
     * @return [AppealSentResponse] ответ от сервера
     */
    @GET("/entity-mail/message/1.0/{clientId}/list")
    suspend fun getAppealSentResponseLegacy(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Query("organizationId") organizationId: String,
        @Query("messageId") messageId: String? = null,
        @Query("limit") limit: Int? = null
    ): AppealSentResponse

    /**
     * Запрос списка доступных типов обращения.
     * @return [AppealTypesListResponse] ответ от сервера
     */
    @GET("/entity-mail/topics/1.1/{clientId}/list")
    suspend fun getAppealTypesListAsync(
        @Path("clientId") clientSystemId: String = "dbosme"
    ): AppealTypesListResponse

    /**
     * Returns the same response type as the 1.1 topic list but calls the 1.0 path.
     */
    @GET("/entity-mail/topics/1.0/{clientId}/list")
    suspend fun getAppealTypesListAsyncLegacy(
        @Path("clientId") clientSystemId: String = "dbosme"
    ): AppealTypesListResponse

    /**
     * Unlike the legacy GET list, the filters travel in a JSON body built from MessagesRequest.
     */
    @POST("/entity-mail/message/1.1/{clientId}/list")
    suspend fun getMessages(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: MessagesRequest
    ): MessagesResponse

    /**
     * Returns only the base BusinessModel, so callers get the status fields and no message
     * content.
     */
    @POST("/entity-mail/message/1.0/{clientId}/read")
    suspend fun setMessageRead(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: MessageReadRequest
    ): BusinessModel

    /**
     * ResponseBody gives the raw file bytes without parsing, and the caller must read and close
     * the stream.
     */
    @GET("/entity-mail/file/1.0/{clientId}/")
    suspend fun getFile(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Query("orgId") orgId: String,
        @Query("fileId") fileId: String
    ): ResponseBody

    /**
     * Retrofit repeats a list query parameter, so ["a","b"] becomes eventId=a&eventId=b.
     */
    @GET("/entity-event/events/1.0/{clientId}/count")
    suspend fun getEventsCount(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Query("orgId") organizationId: String,
        @Query("eventId") eventIdList: List<String>
    ): EventsInfoResponse
}
