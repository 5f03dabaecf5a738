/*
 * Nullable type and hash of a modification, sent nested inside RegistryModifyPreSignRequest.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName

class RegistryModifyPreSignInfo(
    @SerializedName("type")
    val type: String?,
    @SerializedName("hash")
    val hash: String?
)
