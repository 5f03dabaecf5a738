/*
 * Wraps the currency list response; Gson accepts the list under either "currList" or "currlist".
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class CurrencyListResponse(
    @SerializedName(value = "currList", alternate = ["currlist"]) val currList: List<CurrencyResponse>
) : BusinessModel()
