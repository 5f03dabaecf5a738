/*
 * Pairs one organisation's numeric orgId with the blocks configured for that organisation.
 */
package ru.calrerel.dbosme.mainscreen.data.model.response

import com.google.gson.annotations.SerializedName

import mainscreen.api.model.OrgInfo

data class OrgListResponse(
    @SerializedName("orgId") override val orgId: Long,
    @SerializedName("blocks") override val blocks: List<BlockResponse>
) : OrgInfo
