/*
 * Gson-parsed merchant entry that implements MerchantItem, which exposes merchantId, mcc,
 * brandName, address, tradeDiscount and qrCodes to the domain layer. The country, city, zip and
 * phone fields are nullable and are not part of that interface, so code that reads them must
 * handle their absence.
 */
package ru.calrerel.dbosme.sbpqr.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.sbpqr.api.domain.model.MerchantItem

data class MerchantsResponse(

    @SerializedName("merchantId")
    override val merchantId: String,

    @SerializedName("mcc")
    override val mcc: String,

    @SerializedName("brandName")
    override val brandName: String,

    @SerializedName("locked")
    val locked: Boolean?,

    @SerializedName("address")
    override val address: String,

    @SerializedName("countryCode")
    val countryCode: String?,

    @SerializedName("countrySubDivisionCode")
    val countrySubDivisionCode: String?,

    @SerializedName("city")
    val city: String?,

    @SerializedName("zip")
    val zip: String?,

    @SerializedName("contactPhoneNumber")
    val contactPhoneNumber: String?,

    @SerializedName("tradeDiscount")
    override val tradeDiscount: Float?,

    @SerializedName("qrCodes")
    override val qrCodes: List<SbpQrCodesResponse>,

) : MerchantItem
