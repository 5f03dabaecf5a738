/*
 * Narrows the generic catalog fetch use case to Bic items.
 */
package ru.calrerel.dbosme.select.api.domain.bic

import ru.calrerel.dbosme.domain.IFetchCatalogUseCase
import ru.calrerel.dbosme.select.api.domain.bic.model.Bic

interface IFetchBicUseCase : IFetchCatalogUseCase<Bic> {
}
