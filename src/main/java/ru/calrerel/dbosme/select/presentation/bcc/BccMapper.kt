/*
 * Copies a domain Bcc into a BccItem, field for field, for catalog display.
 */
package ru.calrerel.dbosme.select.presentation.bcc

import ru.calrerel.dbosme.select.api.domain.bcc.model.Bcc

internal class BccMapper : IBccMapper {

    override fun Bcc.toPresentation(): BccItem =
        BccItem(bcc, info)
}
