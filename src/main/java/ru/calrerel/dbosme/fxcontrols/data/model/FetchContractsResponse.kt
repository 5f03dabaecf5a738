/*
 * BusinessModel response whose JSON "contracts" array Gson maps to Contract data models.
 */
package ru.calrerel.dbosme.fxcontrols.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class FetchContractsResponse(
    @SerializedName("contracts") val contracts: List<Contract>,
): BusinessModel()
