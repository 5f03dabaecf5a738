/*
 * Narrows the generic catalog fetch use case to Bcc items.
 */
package ru.calrerel.dbosme.select.api.domain.bcc

import ru.calrerel.dbosme.domain.IFetchCatalogUseCase
import ru.calrerel.dbosme.select.api.domain.bcc.model.Bcc

interface IFetchBccUseCase : IFetchCatalogUseCase<Bcc> {
}
