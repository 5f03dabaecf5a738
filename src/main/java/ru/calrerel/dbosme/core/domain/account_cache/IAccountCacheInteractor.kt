/*
 * Contract for a suspending, one-shot fetch of cached accounts.
 */
package ru.calrerel.dbosme.core.domain.account_cache

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

interface IAccountCacheInteractor {
    suspend fun getAccount(): List<AccountEntity>
}
