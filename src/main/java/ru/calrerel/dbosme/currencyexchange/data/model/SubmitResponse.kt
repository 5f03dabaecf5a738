/*
 * Gson-mapped submit response holding only an optional message, which may be null.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class SubmitResponse(
    @SerializedName("message")
    val message: String?
) : BusinessModel()
