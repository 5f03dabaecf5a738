/*
 * Modification payload that pairs a type string with an OkHttp multipart file part, both nullable,
 * sent inside RegistryModifySignRequest.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody

class RegistryModifyInfo(
    @SerializedName("type")
    val type: String?,
    @SerializedName("fileData")
    val fileData: MultipartBody.Part?
)
