/*
 * Narrows the generic catalog-fetching use case to Mcc items.
 */
package ru.calrerel.dbosme.sbp.registration.api.domain

import ru.calrerel.dbosme.domain.IFetchCatalogUseCase
import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc

interface IFetchMccUseCase : IFetchCatalogUseCase<Mcc>
