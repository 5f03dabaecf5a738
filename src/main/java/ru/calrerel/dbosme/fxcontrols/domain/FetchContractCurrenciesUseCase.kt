/*
 * Supplies the contract currency strings by forwarding one suspend call to the currencies catalog
 * repository and returning its list.
 */
package ru.calrerel.dbosme.fxcontrols.domain

import ru.calrerel.dbosme.fxcontrols.api.domain.ICurrenciesCatalogRepository
import ru.calrerel.dbosme.fxcontrols.api.domain.IFetchContractCurrenciesUseCase

class FetchContractCurrenciesUseCase(
    val repository: ICurrenciesCatalogRepository,
) : IFetchContractCurrenciesUseCase {

    override suspend fun invoke(): List<String> {
        return repository.fetchCurrencies()
    }
}
