/*
 * Copies each of the five Inn fields one to one into a new InnItem. Nothing is transformed,
 * defaulted or dropped, so nulls stay null.
 */
package ru.calrerel.dbosme.select.presentation.inn

import ru.calrerel.dbosme.select.api.domain.inn.model.Inn

internal class InnMapper : IInnMapper {
    override fun Inn.toPresentation(): InnItem =
        InnItem(
            value = value,
            receiverName = receiverName,
            receiverInn = receiverInn,
            receiverKpp = receiverKpp,
            receiverAdr = receiverAdr
        )
}
