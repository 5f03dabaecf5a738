/*
 * Gson request body with organization and deposit ids plus agreement number, crc, otpId and pwd,
 * sent under shortened JSON keys.
 */
package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName

class DepositCloseSignRequest(
	@SerializedName("orgId") val organizationId: Long,
	@SerializedName("depId") val depositId: String?,
	@SerializedName("agreementNum") val agreementNumber: String?,
	@SerializedName("crc") val crc: String?,
	@SerializedName("otpId") val otpId: String?,
	@SerializedName("pwd") val pwd: String?
)
