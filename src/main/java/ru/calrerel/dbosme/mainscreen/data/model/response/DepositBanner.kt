/*
 * Deposit banner content read by Gson and exposed through DepositBannerInfo. Amount and currency
 * arrive as strings, and text is the only nullable field.
 */
package ru.calrerel.dbosme.mainscreen.data.model.response

import com.google.gson.annotations.SerializedName

import mainscreen.api.model.DepositBannerInfo

data class DepositBanner(
    @SerializedName("title") val title: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("text") val text: String?,
    @SerializedName("isPassToSearch") val isPassToSearch: Boolean
) : DepositBannerInfo
