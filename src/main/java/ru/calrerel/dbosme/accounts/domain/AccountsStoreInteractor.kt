package ru.calrerel.dbosme.accounts.domain

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import ru.calrerel.dbosme.accounts.api.data.IAccountsRepository
import ru.calrerel.dbosme.accounts.api.data.OrganizationAccountResponse
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.storage.OrganizationStorage

class AccountsStoreInteractor(
        organizationStorage: OrganizationStorage,
        private val accountCacheDao: AccountCacheDao,
        private val accountEntityMapper: AccountEntityMapper,
        accountsRepository: IAccountsRepository,
        private val database: RoomDatabase
): AccountsInteractor(organizationStorage, accountsRepository) {

    override suspend fun getAccounts(orgId: String?): List<OrganizationAccountResponse> {

        // Fetched before clearing, so a failed request leaves the old cache in place.
        val accountsList = super.getAccounts(orgId)

        // Delete and then insert replaces the whole cache, so accounts no longer returned are
        // dropped; one transaction, so a reader never finds the cache empty in between.
        val accountEntities = accountEntityMapper.mapToAccountEntity(accountsList)
        database.withTransaction {
            accountCacheDao.deleteAll()
            accountCacheDao.insertAccount(accountEntities)
        }

        return accountsList

    }

}
