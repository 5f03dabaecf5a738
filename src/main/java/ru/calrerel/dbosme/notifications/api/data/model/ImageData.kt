package ru.calrerel.dbosme.notifications.api.data.model

import com.google.gson.annotations.SerializedName

/**
 * Картинка для пуш уведомлений
 */
data class ImageData(

    /**
     * Уникальный идентификатор шаблона.
     */
    @SerializedName("skeletonId")
    val skeletonId: String,

    /**
     * URL картинки
     */
    @SerializedName("url")
    val url: String,

    /**
     * Текст в заголовке
     */
    @SerializedName("title")
    val title: String,

    /**
     * Цвет текста в заголовке
     */
    @SerializedName("titleColor")
    val titleColor: String,

    /**
     * Основное сообщение push-диалога
     */
    @SerializedName("body")
    val body: String,

    /**
     * Цвет основного сообщения push-диалога
     */
    @SerializedName("bodyColor")
    val bodyColor: String
)
