/*
 * Gson body for the result POST; the list is serialized under the plural key autofillChangeIds.
 */
package ru.calrerel.dbosme.taxboxautofill.data.request

import com.google.gson.annotations.SerializedName

data class AutofillResultRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("autofillChangeIds")
    val autofillChangeId: List<String>
)
