/*
 * Operation-code use case that reuses the generic catalog fetch contract, typed to OperationCode
 * items.
 */
package ru.calrerel.dbosme.fxcontrols.api.domain

import ru.calrerel.dbosme.domain.IFetchCatalogUseCase
import ru.calrerel.dbosme.fxcontrols.api.domain.model.OperationCode

interface IFetchOperationCodesUseCase : IFetchCatalogUseCase<OperationCode>
