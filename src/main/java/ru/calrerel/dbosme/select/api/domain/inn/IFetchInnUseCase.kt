/*
 * Narrows the generic catalog fetch use case to Inn items.
 */
package ru.calrerel.dbosme.select.api.domain.inn

import ru.calrerel.dbosme.domain.IFetchCatalogUseCase
import ru.calrerel.dbosme.select.api.domain.inn.model.Inn

interface IFetchInnUseCase : IFetchCatalogUseCase<Inn> {
}
