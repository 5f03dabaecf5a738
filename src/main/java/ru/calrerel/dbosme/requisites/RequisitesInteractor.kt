/*
 * Loads account requisites in two steps. It first looks up the account in the local cache to learn
 * its currency, then queries the repository with the stored organization id, the account number
 * and that currency.
 */
package ru.calrerel.dbosme.requisites

import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.requisites.api.data.IRequisitesRepository
import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel

internal open class RequisitesInteractor(
    private val repository: IRequisitesRepository,
    private val accountCacheDao: AccountCacheDao,
    private val organizationStorage: OrganizationStorage
) : IRequisitesInteractor {

    /**
     * first throws NoSuchElementException when no cached account has this number, so the account
     * must already be cached; if numbers repeat, the earliest match wins.
     */
    override suspend fun getRequisites(accountNumber: String): RequisitesDetailsModel {
        val account =
            accountCacheDao.getAllAccount().first { it.number == accountNumber }
        val organizationId = organizationStorage.organizationId
        return repository.getRequisites(
            orgId = organizationId,
            accountNumber = accountNumber,
            currency = account.currency
        )
    }
}
