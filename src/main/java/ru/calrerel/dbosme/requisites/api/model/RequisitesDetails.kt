/*
 * Gson-mapped requisites payload that implements RequisitesDetailsModel and is carried in
 * RequisitesDetailsResponse.details. Unlike AccountRequisitesResponse, it reads engCustomerName
 * and beneficBank from JSON and allows a null KPP. It therefore fills every model field from the
 * payload.
 */
package ru.calrerel.dbosme.requisites.api.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel

/**
 * Each serialized name equals its property name except BIK, which lands in bik. As a data class,
 * it compares by value and offers copy.
 */
data class RequisitesDetails(
    @SerializedName("accountNumber")
    override val accountNumber: String,
    @SerializedName("customerName")
    override val customerName: String,
    @SerializedName("engCustomerName")
    override val engCustomerName: String?,
    @SerializedName("beneficBank")
    override val beneficBank: String?,
    @SerializedName("customerAddress")
    override val customerAddress: String?,
    @SerializedName("customerINN")
    override val customerINN: String?,
    @SerializedName("customerOGRNIP")
    override val customerOGRNIP: String?,
    @SerializedName("customerOGRN")
    override val customerOGRN: String?,
    @SerializedName("customerKPP")
    override val customerKPP: String?,
    @SerializedName("bankName")
    override val bankName: String?,
    @SerializedName("bankAddress")
    override val bankAddress: String?,
    @SerializedName("bankAccount")
    override val bankAccount: String?,
    @SerializedName("bankINN")
    override val bankINN: String?,
    @SerializedName("BIK")
    override val bik: String?
) : RequisitesDetailsModel
