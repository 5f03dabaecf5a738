package ru.calrerel.dbosme.notifications.api.data.model

import com.google.gson.annotations.SerializedName

/**
 * Push token model.
 *
 * @param appName название приложения
 * @param deviceId идентификатор устройства
 * @param deviceName название устройства
 * @param deviceModel модель устройства
 * @param deviceVendor производитель устройства
 * @param token ключ для отправки push уведомлений,
 * получаемый при регистрации в мобильном приложении
 * @param osVersion версия операционной системы
 * @param appVersion версия мобильного приложения
 * @param carrier оператор связи
 */
data class MtsPushToken(
    @SerializedName("appName")
    val appName: String,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("deviceName")
    val deviceName: String,
    @SerializedName("deviceModel")
    val deviceModel: String,
    @SerializedName("deviceVendor")
    val deviceVendor: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("osVersion")
    val osVersion: String,
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("carrier")
    val carrier: String
)
