/*
 * Gets the organization account list by calling getAccounts on the supplied AccounsMocks receiver.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.accounts.api.data.OrganizationAccountListResponse

internal suspend fun getAccountsMock(
    receiver: AccounsMocks
): OrganizationAccountListResponse = receiver.getAccounts()
