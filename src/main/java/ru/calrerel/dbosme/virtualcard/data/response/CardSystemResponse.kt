/*
 * Describes one card payment system the user can pick, read by Gson from JSON into the CardSystem
 * interface.
 */
package ru.calrerel.dbosme.virtualcard.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.virtualcard.domain.model.response.CardSystem

/**
 * Every field stays a raw string, and nothing here parses issueTime or resolves imageId.
 */
data class CardSystemResponse(
    @SerializedName("cardSystem")
    override val cardSystem: String,
    @SerializedName("imageId")
    override val imageId: String,
    @SerializedName("cardSystemName")
    override val cardSystemName: String,
    @SerializedName("conditionDesc")
    override val conditionDesc: String,
    @SerializedName("issueTime")
    override val issueTime: String
) : CardSystem
