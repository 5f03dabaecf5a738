/*
 * Declares loading of organization accounts; orgId defaults to null when omitted.
 */
package ru.calrerel.dbosme.accounts.api.domain

import ru.calrerel.dbosme.accounts.api.data.OrganizationAccountResponse

interface IAccountsInteractor {

    suspend fun getAccounts(orgId: String? = null): List<OrganizationAccountResponse>
}
