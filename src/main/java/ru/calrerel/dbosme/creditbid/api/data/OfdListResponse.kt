/*
 * OFD list response, where Gson fills listOfd from the lowercase "ofdlist" key.
 */
package ru.calrerel.dbosme.creditbid.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class OfdListResponse(
    @SerializedName("ofdlist")
    val listOfd: List<OfdResponse>
) : BusinessModel()
