/*
 * Declares a suspend call that returns a list of AccountEntity records.
 */
package ru.calrerel.dbosme.accounts.api.domain

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

interface IAccountsCacheAndStoreInteractor {

    suspend fun getAccountsList(): List<AccountEntity>
}
