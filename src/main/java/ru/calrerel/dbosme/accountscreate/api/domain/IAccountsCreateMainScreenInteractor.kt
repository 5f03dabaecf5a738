/*
 * Main screen use case contract: lists an organization's account applications, optionally filtered
 * by status, hides one by id and returns a string, and fetches currencies.
 */
package ru.calrerel.dbosme.accountscreate.api.domain

import ru.calrerel.dbosme.accountscreate.api.domain.model.AccountsApplication
import ru.calrerel.dbosme.accountscreate.api.domain.model.PendingAccountStatus

interface IAccountsCreateMainScreenInteractor : IFetchVedCurrenciesUseCase {

    suspend fun fetchAccountsApplications(orgId: String, status: PendingAccountStatus?): List<AccountsApplication>

    suspend fun hideAccountsApplication(orgId: String, applId: String): String

}
