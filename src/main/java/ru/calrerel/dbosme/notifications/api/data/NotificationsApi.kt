package ru.calrerel.dbosme.notifications.api.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.notifications.api.data.model.MtsPushStatus
import ru.calrerel.dbosme.notifications.api.data.model.NotificationHistoryResponse
import ru.calrerel.dbosme.notifications.api.data.model.PushNotificationResponse
import ru.calrerel.dbosme.notifications.api.data.model.PushTokenEnabledRequest
import ru.calrerel.dbosme.notifications.api.data.model.PushTokenResponse
import ru.calrerel.dbosme.notifications.api.data.model.SavePushTokenRequest

/**
 * All calls are suspend functions, so a non-2xx reply or network failure is thrown to the caller
 * rather than returned.
 */
interface NotificationsApi {

    /**
     * A leading slash makes Retrofit resolve the path from the host root, ignoring any path in the
     * base URL.
     */
    @GET("/communication-gateway/v1/push_notification/notification_text/{notification_id}")
    suspend fun getNotification(@Path("notification_id") notificationId: String): PushNotificationResponse

    /**
     * Сохранение push token
     *
     * @param clientSystemId клиентская система
     * @param mtsPushTokenRequest модель [SavePushTokenRequest]
     * @return модель ответа [PushTokenResponse]
     */
    @POST("/communication-gateway/v1/push_token/{system}")
    suspend fun savePushToken(@Path("system") clientSystemId: String = "android",
                              @Body mtsPushTokenRequest: SavePushTokenRequest): PushTokenResponse

    /**
     * Получение настрйоки разрешения пуш уведомлений
     *
     * @param appName название приложения
     * @param id идентификатор устройства
     * @return модель ответа [PushTokenResponse]
     */
    @GET("/communication-gateway/v1/push_notification/enabled")
    suspend fun checkPushesEnabled(@Query("appName") appName: String = APP_NAME_IN_COMMUNICATION_GATEWAY,
                                   @Query("deviceId") id: String?): PushTokenResponse

    /**
     * Активация/деактивация push уведомлений
     *
     * @param pushTokenRequest модель [PushTokenEnabledRequest]
     * @return модель ответа [PushTokenResponse]
     */
    @POST("/communication-gateway/v1/push_notification/enabled")
    suspend fun setPushesEnabled(@Body pushTokenRequest: PushTokenEnabledRequest): PushTokenResponse

    /**
     * The new status goes in the body as MtsPushStatus; the reply reuses PushTokenResponse.
     */
    @POST("/communication-gateway/v1/user_notification/set_status/{notification_id}")
    suspend fun setNotificationStatus(@Path("notification_id") notificationId: String,
                                      @Body status: MtsPushStatus): PushTokenResponse

    /**
     * All four query parameters are non-null, so Retrofit always sends them; count and appName
     * default to the page size and the gateway's app name.
     */
    @GET("/communication-gateway/v1/push_notification/history")
    suspend fun getNotificationHistory(@Query("organization") organization: String,
                                       @Query("from") from: Int,
                                       @Query("count") count: Int = NOTIFICATION_HISTORY_COUNT,
                                       @Query("appName") appName: String = APP_NAME_IN_COMMUNICATION_GATEWAY): NotificationHistoryResponse

    companion object {

        /**
         * Page size intended for the count parameter of getNotificationHistory.
         */
        const val NOTIFICATION_HISTORY_COUNT = 20

        /**
         * Название приложения для коммуникационного шлюза
         */
        const val APP_NAME_IN_COMMUNICATION_GATEWAY: String = "MTSBusiness"
    }
}
