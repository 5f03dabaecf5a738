/*
 * Wraps the banner endpoint's reply; a response without a banner deserializes it as null.
 */
package ru.calrerel.dbosme.mainscreen.data.model.response

import com.google.gson.annotations.SerializedName

import mainscreen.api.model.DepositBannerHolder

import ru.calrerel.dbosme.core.model.BusinessModel

data class DepositBannerResponse(
    @SerializedName("banner") override val banner: DepositBanner?,
) : BusinessModel(), DepositBannerHolder
