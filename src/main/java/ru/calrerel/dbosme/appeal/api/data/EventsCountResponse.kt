package ru.calrerel.dbosme.appeal.api.data

import com.google.gson.annotations.SerializedName

/**
 * Модель количества событий
 * @property [num] номер
 * @property [code] код события
 * @property [name] название
 * @property [total] всего событий
 * @property [unread] не прочитанных событий
 */
data class EventsCountResponse(
    @SerializedName("num")
    override val num: Int,
    @SerializedName("code")
    override val code: String,
    @SerializedName("name")
    override val name: String,
    @SerializedName("total")
    override val total: Int,
    @SerializedName("unread")
    override val unread: Int
) : IEventsCount
