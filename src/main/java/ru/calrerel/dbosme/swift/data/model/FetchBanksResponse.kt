/*
 * Wraps the list of banks that Gson reads from the JSON key bankList, as a BusinessModel.
 */
package ru.calrerel.dbosme.swift.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class FetchBanksResponse(
    @SerializedName("bankList")
    val banks: List<Bank>
) : BusinessModel()
