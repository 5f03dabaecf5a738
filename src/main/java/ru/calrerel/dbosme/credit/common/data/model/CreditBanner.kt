package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * The banner as the server sends it: a class Gson can build for CreditBannerApiModel.banner.
 */
class CreditBanner(
    @SerializedName("type") override val type: String,
    @SerializedName("title") override val title: String,
    @SerializedName("text") override val text: String,
) : ru.calrerel.dbosme.credit.api.domain.model.CreditBanner
