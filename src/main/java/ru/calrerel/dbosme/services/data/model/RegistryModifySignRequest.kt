/*
 * Modification sign request carrying crc, otpId, a pwd value and the RegistryModifyInfo file
 * payload, all nullable.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName

class RegistryModifySignRequest(
    @SerializedName("crc")
    val crc: String?,
    @SerializedName("otpId")
    val otpId: String?,
    @SerializedName("pwd")
    val pwd: String?,
    @SerializedName("registryInfo")
    val registryInfo: RegistryModifyInfo?
)
