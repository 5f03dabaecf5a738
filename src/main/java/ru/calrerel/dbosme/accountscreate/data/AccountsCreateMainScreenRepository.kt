/*
 * Adapts the main screen Retrofit API to the domain contract by turning the status into its string
 * value and unwrapping fields from each response.
 */
package ru.calrerel.dbosme.accountscreate.data

import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateMainScreenRepository
import ru.calrerel.dbosme.accountscreate.api.domain.model.AccountsApplication
import ru.calrerel.dbosme.accountscreate.api.domain.model.PendingAccountStatus
import ru.calrerel.dbosme.accountscreate.data.model.HideAccountsApplicationRequest

class AccountsCreateMainScreenRepository(private val api: AccountsCreateMainScreenApi) :
    IAccountsCreateMainScreenRepository {

    /**
     * status?.value keeps null as null, so no filter is sent; for example, WAITING becomes
     * status=waiting. The response's applications list is returned unchanged.
     */
    override suspend fun fetchAccountsApplications(
        orgId: String,
        status: PendingAccountStatus?,
    ): List<AccountsApplication> =
        api.fetchAccountsApplications(orgId = orgId, status = status?.value).applications

    override suspend fun hideAccountsApplication(orgId: String, applId: String): String =
        api.hideAccountsApplication(request = HideAccountsApplicationRequest(orgId = orgId, applId = applId))
            .applId

}
