/*
 * Gson envelope for the appUpdateInfo call, holding the update description under JSON key appInfo.
 */
package ru.calrerel.dbosme.appupdate.custom.data.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

data class CustomAppUpdateInfoResponse(
    @SerializedName("appInfo")
    val appInfo: AppUpdateInfoResponse
) : BusinessModel()
