/*
 * Data class serialized by Gson into a JSON body with the keys crc, otpId and pwd.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName

data class RegistrySignRequest(@SerializedName("crc") val crc: String,
                               @SerializedName("otpId") val otpId: String,
                               @SerializedName("pwd") val pwd: String,)
