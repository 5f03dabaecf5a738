/*
 * Gson model for the body returned by getAccounts, holding the accounts array as a list.
 */
package ru.calrerel.dbosme.accounts.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class OrganizationAccountListResponse(
    @SerializedName("accounts")
    val accounts: List<OrganizationAccountResponse>
) : BusinessModel()
