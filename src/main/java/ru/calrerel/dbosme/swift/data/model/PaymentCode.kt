/*
 * Gson-mapped pair of name and description that implements the domain PaymentCode interface and is
 * the element type of FetchPaymentCodesResponse.
 */
package ru.calrerel.dbosme.swift.data.model

import com.google.gson.annotations.SerializedName

data class PaymentCode(
    @SerializedName("name")
    override val name: String,
    @SerializedName("description")
    override val description: String
) : ru.calrerel.dbosme.swift.api.domain.model.PaymentCode
