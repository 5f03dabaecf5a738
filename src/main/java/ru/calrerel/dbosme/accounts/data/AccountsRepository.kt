/*
 * Loads an organization's accounts from the remote API and narrows the list before returning it.
 * The request sends the organization id and the version string given at construction. If the
 * response has no account list, a BusinessDataException is thrown. Otherwise deposit accounts are
 * dropped, and RKO_ETP accounts are dropped too unless the android_special_account toggle is on.
 */
package ru.calrerel.dbosme.accounts.data

import ru.calrerel.dbosme.accounts.api.data.AccountsApi
import ru.calrerel.dbosme.accounts.api.data.IAccountsRepository
import ru.calrerel.dbosme.accounts.api.data.OrganizationAccountResponse
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager

class AccountsRepository(
    private val api: AccountsApi,
    private val versionNumber: String,
    private val featureToggleManager: IFeatureToggleManager
) : IAccountsRepository {

    override suspend fun getAccounts(organizationId: String): List<OrganizationAccountResponse> {
        // Only the organization id and version are passed; the other request parameters keep their defaults
        val response = api.getAccounts(organizationId = organizationId, version = versionNumber)
        // Only a null list counts as failure; an empty list passes through and yields an empty
        // result.
        return when (val accounts = response.accounts) {
            null -> {
                throw BusinessDataException(
                    response.errorCode ?: -1,
                    response.errorMessage ?: ""
                )
            }
            else -> {
                // For types DEP_ACC, RKO_ETP and one other, the other type alone remains with the
                // toggle off. With the toggle on, RKO_ETP and the other type remain.
                val filteredAccounts = accounts
                    .filterNot { it.typeCode == AccountTypeCode.DEP_ACC.value }
                    .filterBySpecialAccountsEnabled()
                filteredAccounts
            }
        }
    }

    private fun List<OrganizationAccountResponse>.filterBySpecialAccountsEnabled(): List<OrganizationAccountResponse> {
        // The toggle is read on every call, so a change applies from the next load.
        return if (!featureToggleManager.isFeatureEnabled("android_special_account")) {
            filterNot { it.typeCode == AccountTypeCode.RKO_ETP.value }
        } else {
            this
        }
    }

}
