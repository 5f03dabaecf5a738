/*
 * Gson target whose fields map same-named JSON keys and implement AppUpdateInfo directly, so it is
 * returned without conversion.
 */
package ru.calrerel.dbosme.appupdate.custom.data.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.appupdate.api.custom.domain.model.AppUpdateInfo

data class AppUpdateInfoResponse(
    @SerializedName("versionCode")
    override val versionCode: Int,
    @SerializedName("downloadUrl")
    override val downloadUrl: String,
    @SerializedName("forceInstall")
    override val forceInstall: Boolean
) : AppUpdateInfo
