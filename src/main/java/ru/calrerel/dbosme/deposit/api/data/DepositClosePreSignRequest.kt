package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.c

/**
 * organizationId is the only non-nullable field. The key names (orgId, depId, docHash) are
 * abbreviated.
 */
class DepositClosePreSignRequest(
	@c("orgId") val organizationId: Long,
	@c("depId") val depositId: String?,
	@c("docHash") val documentHash: String?
)
