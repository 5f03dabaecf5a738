/*
 * Parses the organizationInfoResponse JSON string with Gson into a new OrganizationInfoResponse on
 * every read of organizationInfo.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson

import ru.calrerel.dbosme.mocks.model.organizationInfoResponse
import ru.calrerel.dbosme.organizations.api.data.OrganizationInfoResponse

object OrganizationMocks {

	val organizationInfo: OrganizationInfoResponse
		get() = Gson().fromJson(organizationInfoResponse, OrganizationInfoResponse::class.java)
}
