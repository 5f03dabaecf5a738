/*
 * Declares the operation-codes view model by binding an operation-codes fetch use case and a
 * mapper to CatalogViewModel, typed from the domain OperationCode to the presentation
 * OperationCode.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.fxcontrols.api.domain.IFetchOperationCodesUseCase
import ru.calrerel.dbosme.fxcontrols.api.domain.model.OperationCode
import ru.calrerel.dbosme.fxcontrols.presentation.model.OperationCode as PresentationOperationCode
import ru.calrerel.dbosme.fxcontrols.presentation.model.mapper.IOperationCodesMapper

class OperationCodesViewModel(fetchOperationCodes: IFetchOperationCodesUseCase, mapper: IOperationCodesMapper) :
    CatalogViewModel<OperationCode, PresentationOperationCode>(fetchOperationCodes, mapper = mapper)
