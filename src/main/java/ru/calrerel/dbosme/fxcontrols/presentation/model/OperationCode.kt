/*
 * Presentation operation code implementing the domain interface; the mapper copies name and
 * description from any domain implementation.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

import ru.calrerel.dbosme.fxcontrols.api.domain.model.OperationCode as DomainOperationCode

data class OperationCode(
    override val name: String,
    override val description: String
) : DomainOperationCode

fun DomainOperationCode.toPresentation() = OperationCode(name = name, description = description)
