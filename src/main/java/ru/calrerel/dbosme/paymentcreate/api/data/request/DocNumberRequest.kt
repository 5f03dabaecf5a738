/*
 * Gson request body for a document number. The property id is sent as "organizationId", together
 * with a class type and an account that defaults to null.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.request

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.paymentcreate.api.domain.ClassTypeRequest

class DocNumberRequest(
    @SerializedName("organizationId")
    val id: String,
    @SerializedName("classType")
    val classType: ClassTypeRequest,
    @SerializedName("account")
    var account: String? = null
)
