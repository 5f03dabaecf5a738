/*
 * Organization payload in which accounts and merchants satisfy SbpOrganizations, while orgId
 * arrives as a String and is visible only on this class.
 */
package ru.calrerel.dbosme.sbpqr.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpOrganizations

data class SbpOrganizationResultResponse(

    @SerializedName("orgId")
    val orgId: String,

    @SerializedName("accounts")
    override val accounts: List<String>,

    @SerializedName("merchants")
    override val merchants: List<MerchantsResponse>,

) : SbpOrganizations
