/*
 * Gson request body asking for a contractor check by organization id and contractor INN.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.request

import com.google.gson.annotations.SerializedName

class ContractorCheckRequest(
    @SerializedName("organizationId")
    val organizationId: String,
    @SerializedName("INN")
    val innContractor: String
)
