/*
 * Fetches account opening applications for the current organization, passing null as the second
 * argument.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.accountscreate.api.domain.model.AccountsApplication

internal suspend fun MainScreenViewModel.deferredAccountsApplications(): List<AccountsApplication> =
  accountsCreateMainScreenInteractor.fetchAccountsApplications(organizationStorage.organizationId, null)
