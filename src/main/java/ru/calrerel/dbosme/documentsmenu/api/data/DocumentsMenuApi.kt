package ru.calrerel.dbosme.documentsmenu.api.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * интерфейс Retrofit для меню документов.
 */
interface DocumentsMenuApi {
    /**
     * получение количества документов в разных статусом
     */
    @POST("/entity-event/events/1.0/{clientId}/getCount")
    suspend fun getEventCountAsync(@Path("clientId") clientSystemId: String = "", @Body request: EventCountRequest?): EventsResponse

}
