/*
 * Gson-mapped account requisites payload that implements RequisitesDetailsModel and is read from
 * RequisitesResponse.details. Gson fills each property by its serialized name, so renaming a
 * Kotlin property leaves the JSON key unchanged.
 */
package ru.calrerel.dbosme.requisites.api.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel

/**
 * The JSON key BIK maps to the bik property. The other keys match their property names.
 */
class AccountRequisitesResponse(
    @SerializedName("accountNumber")
    override val accountNumber: String,
    @SerializedName("customerName")
    override val customerName: String,
    @SerializedName("customerAddress")
    override val customerAddress: String?,
    @SerializedName("customerINN")
    override val customerINN: String?,
    @SerializedName("customerOGRNIP")
    override val customerOGRNIP: String?,
    @SerializedName("customerOGRN")
    override val customerOGRN: String?,
    @SerializedName("customerKPP")
    override val customerKPP: String,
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
) : RequisitesDetailsModel {
    /**
     * These two fields are not read from the payload, so for this type they are always null.
     */
    override val engCustomerName: String? = null
    override val beneficBank: String? = null
}
