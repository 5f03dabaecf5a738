/*
 * Wraps the add-info list that Gson reads from the "addInfo" JSON key, typed as both BusinessModel
 * and AddInfoResult.
 */
package ru.calrerel.dbosme.appeal.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.appeal.api.data.AddInfoResult
import ru.calrerel.dbosme.core.model.BusinessModel

data class AddInfoResultResponse(
    @SerializedName("addInfo") override val addInfo: List<AddInfoResponse>
) : BusinessModel(), AddInfoResult
