/*
 * Gson model of the deposit search reply: the matching deposits read from the depSearchResult key,
 * information text, the offer link and its type, and default values, all nullable.
 */
package ru.calrerel.dbosme.depositcreate.data

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class DepositConditionsResponse(
    @SerializedName("depSearchResult") val depositList: List<DepositSearchResult>?,
    @SerializedName("information") val information: String?,
    @SerializedName("offerUrl") val offerUrl: String?,
    @SerializedName("offerUrlType") val offerUrlType: String?,
    @SerializedName("defvalues") val defvalues: Defvalues?
) : BusinessModel()
