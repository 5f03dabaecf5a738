/*
 * Gson-read error detail from an account check, made of a field name, a validation name and a
 * message, all as strings.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName

class CheckAccountErrorResponse(
    @SerializedName("field")
    val field: String,
    @SerializedName("validation")
    val validation: String,
    @SerializedName("message")
    val message: String
)
