/*
 * BusinessModel response that Gson fills with the string list from the JSON "currencies" field.
 */
package ru.calrerel.dbosme.fxcontrols.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class FetchContractCurrenciesResponse(
    @SerializedName("currencies") val currencies: List<String>,
): BusinessModel()
