/*
 * Storage contract for cached account entities: one-shot reads, an observable Flow, bulk insert
 * and a full clear.
 */
package ru.calrerel.dbosme.core.domain.account_cache

import kotlinx.coroutines.flow.Flow
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

interface AccountCacheDao {

    suspend fun getAllAccount(): List<AccountEntity>

    fun getAllAccountLive(): Flow<List<AccountEntity>>

    suspend fun insertAccount(entities: List<AccountEntity>)

    suspend fun deleteAll()
}
