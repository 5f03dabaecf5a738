/*
 * Holds the list of strings that a sign reply sends under the JSON key id.
 */
package ru.calrerel.dbosme.taxboxautofill.data.response

import com.google.gson.annotations.SerializedName

class AutofillSignResultResponse(
    @SerializedName("id")
    val id: List<String>
)
