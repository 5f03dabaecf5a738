/*
 * Gson model of the MCC list reply, holding the parsed entries as MccResponse items under the
 * mccList key.
 */
package ru.calrerel.dbosme.sbp.registration.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class MccListResponse(
    @SerializedName("mccList")
    val mccList: List<MccResponse>,
) : BusinessModel()
