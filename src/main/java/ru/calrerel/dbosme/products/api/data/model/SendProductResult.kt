/*
 * Holds the application identifier returned under the "applId" key.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName

data class SendProductResult(
    @SerializedName(value = "applId") val applId: String
)
