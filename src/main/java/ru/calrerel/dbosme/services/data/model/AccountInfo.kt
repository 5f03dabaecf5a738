/*
 * Gson-mapped account record whose type and number JSON fields back the domain AccountInfo
 * interface.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.services.api.domain.model.AccountInfo as IAccountInfo

class AccountInfo(
    @SerializedName("type")
    override val type: String,
    @SerializedName("number")
    override val number: String
) : IAccountInfo
