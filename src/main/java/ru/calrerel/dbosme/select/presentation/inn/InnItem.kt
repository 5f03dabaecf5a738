/*
 * Presentation copy of an Inn that holds the same five fields in an immutable data class with
 * value-based equality.
 */
package ru.calrerel.dbosme.select.presentation.inn

import ru.calrerel.dbosme.select.api.domain.inn.model.Inn

data class InnItem(
    override val value: String,
    override val receiverName: String?,
    override val receiverInn: String?,
    override val receiverKpp: String?,
    override val receiverAdr: String?
) : Inn
