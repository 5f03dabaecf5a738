/*
 * Gson-mapped response holding a details object and a message, exposed to the domain layer through
 * the Info interface.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.currencyexchange.api.domain.model.Info

data class InfoResponse(
    @SerializedName("details")
    override val details: Details,
    @SerializedName("message")
    override val message: String
) : BusinessModel(), Info
