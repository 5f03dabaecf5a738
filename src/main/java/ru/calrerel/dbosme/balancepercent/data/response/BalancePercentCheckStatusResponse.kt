/*
 * Gson response that implements BalancePercentCheckStatus with a required orgId and status, while
 * activationDate and acctnumb may be null.
 */
package ru.calrerel.dbosme.balancepercent.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckStatus
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * The account key here is acctnumb, unlike acctnum in BalancePercentSignRequest, and
 * activationDate is kept as an unparsed string.
 */
data class BalancePercentCheckStatusResponse(
    @SerializedName("orgId")
    override val orgId: String,
    @SerializedName("status")
    override val status: String,
    @SerializedName("activationDate")
    override val activationDate: String?,
    @SerializedName("acctnumb")
    override val acctnumb: String?
) : BusinessModel(), BalancePercentCheckStatus
