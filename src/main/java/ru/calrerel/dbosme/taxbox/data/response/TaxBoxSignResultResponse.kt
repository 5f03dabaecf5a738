/*
 * Holds the id Gson reads from a sign response's signResult object.
 */
package ru.calrerel.dbosme.taxbox.data.response

import com.google.gson.annotations.SerializedName

class TaxBoxSignResultResponse(
    @SerializedName("id") val id: String
)
