/*
 * One address entry read from "value" and "unrestrictedValue". It implements Address directly, so
 * domain code can take it without any conversion step.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.select.api.domain.address.model.Address

class AddressItemResponse(

    @SerializedName("value")
    override val value: String,

    @SerializedName("unrestrictedValue")
    override val unrestrictedValue: String

) : Address
