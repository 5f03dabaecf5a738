/*
 * Gson response holding orgId and an available flag, which callers read through
 * BalancePercentCheckAvailable.
 */
package ru.calrerel.dbosme.balancepercent.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckAvailable
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Because it also extends BusinessModel, it can be passed wherever that base type is accepted.
 */
data class BalancePercentCheckAvailableResponse(
    @SerializedName("orgId")
    override val orgId: String,
    @SerializedName("available")
    override val available: Boolean
) : BusinessModel(), BalancePercentCheckAvailable
