/*
 * Serves a one-shot snapshot of all cached accounts taken straight from the DAO.
 */
package ru.calrerel.dbosme.core.domain.account_cache

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

open class AccountCacheInteractor(private val accountCacheDao: AccountCacheDao) :
    IAccountCacheInteractor {

    override suspend fun getAccount(): List<AccountEntity> = accountCacheDao.getAllAccount()

    companion object {
        // Type title compared with typeTitle to drop card accounts.
        const val CARD_TYPE_TITLE: String = "Карточный"
    }
}
