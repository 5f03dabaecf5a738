/*
 * Gson-mapped model of one onboarding step, with title, images, copy text, button and link fields
 * plus content blocks, handed to callers through IOnboardInfo rather than as the wire class.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.IOnboardInfo

/**
 * Each JSON key equals its property name except webImage, which Gson fills from the
 * "webMobileImage" key; only the SerializedName string ties a property to the JSON.
 */
class PersonalOnboardInfoResponse(
    @SerializedName("id")
    override val id: String,
    @SerializedName("onboardType")
    override val onboardType: String,
    @SerializedName("stepNum")
    override val stepNum: Int,
    @SerializedName("title")
    override val title: String,
    @SerializedName("imageUrl")
    override val imageUrl: String,
    @SerializedName("copyText")
    override val copyText: String,
    @SerializedName("copyTitle")
    override val copyTitle: String,
    @SerializedName("button")
    override val button: String,
    @SerializedName("urlType")
    override val urlType: String,
    @SerializedName("urlButton")
    override val urlButton: String,
    @SerializedName("blocks")
    override val blocks: List<Block>,
    @SerializedName("webMobileImage")
    override val webImage: String,
    @SerializedName("mobileImage")
    override val mobileImage: String,
) : IOnboardInfo
