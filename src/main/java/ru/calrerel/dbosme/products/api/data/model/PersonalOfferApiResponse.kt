/*
 * Gson model for one offer in a list response; it implements PersonalOffer so callers can use it
 * directly.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.products.api.domain.model.Block

/**
 * The JSON key "colorCode" fills colourCode, and every other key matches its property name. Blocks
 * get their concrete subtypes only if Gson is built with BlockTypeAdapterFactory.
 */
class PersonalOfferApiResponse(
    @SerializedName("offerId") override val offerId: String,
    @SerializedName("product") override val product: String,
    @SerializedName("priority") override val priority: Int,
    @SerializedName("imageTitle") override val imageTitle: String,
    @SerializedName("imageText") override val imageText: String,
    @SerializedName("colorCode") override val colourCode: String,
    @SerializedName("imageUrl") override val imageUrl: String,
    @SerializedName("offerType") override val offerType: PersonalOfferType,
    @SerializedName("urlLink") override val urlLink: String,
    @SerializedName("urlType") override val urlType: String,
    @SerializedName("title") override val title: String,
    @SerializedName("blocks") override val blocks: List<Block>,
) : PersonalOffer
