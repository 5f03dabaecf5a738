/*
 * Data-source contract behind the main screen; a null status asks for applications with no status
 * filter, and hiding returns a string result.
 */
package ru.calrerel.dbosme.accountscreate.api.domain

import ru.calrerel.dbosme.accountscreate.api.domain.model.AccountsApplication
import ru.calrerel.dbosme.accountscreate.api.domain.model.PendingAccountStatus

interface IAccountsCreateMainScreenRepository {

    suspend fun fetchAccountsApplications(orgId: String, status: PendingAccountStatus?): List<AccountsApplication>

    suspend fun hideAccountsApplication(orgId: String, applId: String): String

}
