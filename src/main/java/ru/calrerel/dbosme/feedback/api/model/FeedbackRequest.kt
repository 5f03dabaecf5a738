package ru.calrerel.dbosme.feedback.api.model

import com.google.gson.annotations.SerializedName

/**
 * customerName, userName and customerINN are vars so that FeedbackInteractor can fill them in
 * after the caller builds the request. geo stays as the caller set it.
 */
class FeedbackRequest(
    /**
     * Текст сообщения.
     */
    @SerializedName("message")
    val message: String,

    /**
     * Информация об устройстве.
     */
    @SerializedName("device")
    val device: String,

    /**
     * Отображаемый экран.
     */
    @SerializedName("screen")
    val screen: String,

    /**
     * Информация об ОС.
     */
    @SerializedName("os")
    val os: String,

    /**
     * Версия приложения.
     */
    @SerializedName("appVer")
    val appVer: String,

    /**
     * Контакты клиента для обратной связи.
     */
    @SerializedName("contacts")
    val contacts: String,

    /**
     * Наименование клиента.
     */
    @SerializedName("customerName")
    var customerName: String? = null,

    /**
     * Геолокация.
     */
    @SerializedName("geo")
    val geo: String? = null,

    /**
     * Имя пользователя.
     */
    @SerializedName("userName")
    var userName: String? = null,

    /**
     * ИНН клиента.
     */
    @SerializedName("customerINN")
    var customerINN: String? = null
)
