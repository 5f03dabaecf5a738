/*
 * Converts a domain Mcc into an MccItem, passing each of its five properties across unchanged,
 * field for field.
 */
package ru.calrerel.dbosme.sbp.registration.presentation.mcc

import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc

class MccMapper : IMccMapper {

    override fun Mcc.toPresentation(): MccItem = MccItem(
        mcc = mcc,
        name = name,
        group = group,
        commission = commission,
        description = description,
    )
}
