/*
 * Gson response that wraps one GroupCheckResult under the groupCheckResult key, as a BusinessModel
 * subclass.
 */
package ru.calrerel.dbosme.documents.api.data.comission

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class GroupCheckResponse (
        @SerializedName(value = "groupCheckResult")
        val groupCheckResult: GroupCheckResult
) : BusinessModel()
