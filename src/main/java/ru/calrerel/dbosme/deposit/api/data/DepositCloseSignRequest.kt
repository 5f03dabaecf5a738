package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.c

/**
 * This uses the same orgId and depId keys as DepositClosePreSignRequest. crc, otpId and pwd may
 * all be null.
 */
class DepositCloseSignRequest(
	@c("orgId") val organizationId: Long,
	@c("depId") val depositId: String?,
	@c("agreementNum") val agreementNumber: String?,
	@c("crc") val crc: String?,
	@c("otpId") val otpId: String?,
	@c("pwd") val pwd: String?
)
