/*
 * Loads an organization's account list through IAccountsRepository. The class is open so that a
 * subclass can override getAccounts, call super for the repository fetch and add its own steps
 * around it.
 */
package ru.calrerel.dbosme.accounts.domain

import ru.calrerel.dbosme.accounts.api.data.IAccountsRepository
import ru.calrerel.dbosme.accounts.api.data.OrganizationAccountResponse
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage

open class AccountsInteractor(
        private val organizationStorage: OrganizationStorage,
        private val accountsRepository: IAccountsRepository
) : IAccountsInteractor {

    /**
     * Если orgId не передан, то будет использоваться организация
     * хранящаяся в [OrganizationStorage]
     */
    override suspend fun getAccounts(orgId: String?): List<OrganizationAccountResponse> =
            accountsRepository.getAccounts(orgId ?: organizationStorage.organizationId)

}
