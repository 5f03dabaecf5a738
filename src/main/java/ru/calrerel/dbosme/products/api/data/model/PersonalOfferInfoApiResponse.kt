/*
 * Gson model for the offer details inside PersonalOfferInfoResponse; it implements
 * PersonalOfferInfo.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.products.api.domain.model.Block

/**
 * The button link arrives under the JSON key "urlButton" but is exposed as url, and all other keys
 * match their property names. offerBlocks need BlockTypeAdapterFactory registered to decode into
 * Block subtypes.
 */
class PersonalOfferInfoApiResponse(
    @SerializedName("offerId") override val offerId: String,
    @SerializedName("offerType") override val offerType: PersonalOfferType,
    @SerializedName("title") override val title: String,
    @SerializedName("infoImageUrl") override val infoImageUrl: String,
    @SerializedName("description") override val description: String,
    @SerializedName("copyText") override val copyText: String,
    @SerializedName("copyTitle") override val copyTitle: String,
    @SerializedName("button") override val button: String,
    @SerializedName("urlType") override val urlType: String,
    @SerializedName("urlButton") override val url: String,
    @SerializedName("offerBlocks") override val offerBlocks: List<Block>
) : PersonalOfferInfo
