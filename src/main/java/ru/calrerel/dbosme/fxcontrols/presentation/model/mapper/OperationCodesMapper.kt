/*
 * Maps each domain operation code to its presentation counterpart by copying the name and
 * description, with no other transformation.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model.mapper

import ru.calrerel.dbosme.fxcontrols.api.domain.model.OperationCode
import ru.calrerel.dbosme.fxcontrols.presentation.model.OperationCode as UIOperationCode

internal class OperationCodesMapper: IOperationCodesMapper {
    override fun OperationCode.toPresentation(): UIOperationCode = UIOperationCode(
        name = name,
        description = description
    )
}
