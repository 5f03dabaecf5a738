/*
 * Exposes the cached accounts as a Flow taken straight from the DAO, for callers that observe
 * changes.
 */
package ru.calrerel.dbosme.core.domain.account_cache

import kotlinx.coroutines.flow.Flow
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

class AccountCacheLiveInteractor(private val accountCacheDao: AccountCacheDao) :
    IAccountCacheLiveInteractor {
    override fun getAccount(): Flow<List<AccountEntity>> = accountCacheDao.getAllAccountLive()

}
