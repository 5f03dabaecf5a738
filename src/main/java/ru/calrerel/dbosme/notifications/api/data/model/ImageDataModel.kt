package ru.calrerel.dbosme.notifications.api.data.model

import java.io.Serializable

/**
 * Модель для хранения данных о картинке в push-уведомлении
 */
data class ImageDataModel(

    val skeletonId: String?,

    val urlImage: String?,

    val title: String?,

    val body: String?,

    val titleColor: String?,

    val bodyColor: String?

) : Serializable
