/*
 * Gson-mapped body holding the raw apistatus JSON value as a plain String, not as an ApiStatus.
 */
package ru.calrerel.dbosme.appupdate.api.data

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class ApiStatusResponse(
    @SerializedName("apistatus")
    val apiStatus: String
) : BusinessModel()
