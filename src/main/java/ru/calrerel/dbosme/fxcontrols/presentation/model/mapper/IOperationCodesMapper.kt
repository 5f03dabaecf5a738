/*
 * Declares the mapper contract that turns domain `OperationCode` values into the presentation
 * `OperationCode` model, reusing the shared catalog mapper interface.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model.mapper

import ru.calrerel.dbosme.framework.lifecycle.ICatalogTypesMapper
import ru.calrerel.dbosme.fxcontrols.api.domain.model.OperationCode
import ru.calrerel.dbosme.fxcontrols.presentation.model.OperationCode as UIOperationCode

interface IOperationCodesMapper : ICatalogTypesMapper<OperationCode, UIOperationCode>
