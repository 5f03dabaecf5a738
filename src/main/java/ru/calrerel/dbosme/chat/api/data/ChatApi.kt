/*
 * Retrofit declaration of one suspending GET that returns the parsed chat info for an
 * organization.
 */
package ru.calrerel.dbosme.chat.api.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.chat.api.data.model.ChatInfoResponse

interface ChatApi {
    /**
     * When callers omit clientSystemId, the path gets the default value; orgId goes into the query
     * string.
     */
    @GET("/entity-chat/info/1.0/{clientSystemId}/")
    suspend fun getChatInfo(
        @Path(value = "clientSystemId")
        clientSystemId: String? = "dbosme",
        @Query("orgId")
        organizationId: String
    ): ChatInfoResponse
}
