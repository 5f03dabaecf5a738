/*
 * Gson request body carrying organization id, deposit id and document hash under the short keys
 * orgId, depId and docHash.
 */
package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName

class DepositClosePreSignRequest(
	@SerializedName("orgId") val organizationId: Long,
	@SerializedName("depId") val depositId: String?,
	@SerializedName("docHash") val documentHash: String?
)
