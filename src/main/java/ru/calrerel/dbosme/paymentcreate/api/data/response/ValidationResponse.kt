/*
 * Gson-mapped validation entry; absent field, validation or message keys leave those values null.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName

class ValidationResponse(
    @SerializedName("field") val field: String?,
    @SerializedName("validation") val validation: String?,
    @SerializedName("message") val message: String?
)
