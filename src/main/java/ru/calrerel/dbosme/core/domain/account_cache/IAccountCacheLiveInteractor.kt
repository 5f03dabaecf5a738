/*
 * Contract for observing cached accounts as a Flow of lists.
 */
package ru.calrerel.dbosme.core.domain.account_cache

import kotlinx.coroutines.flow.Flow
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

interface IAccountCacheLiveInteractor {
    fun getAccount(): Flow<List<AccountEntity>>
}
