/*
 * Maps a domain Sender to the presentation Sender by copying its four fields one to one.
 */
package ru.calrerel.dbosme.swift.presentation.model

import ru.calrerel.dbosme.swift.api.domain.model.Sender as DomainSender

internal fun DomainSender.toPresentation(): Sender {
    return Sender(
        name = this.name,
        inn = this.inn,
        city = this.city,
        address = this.address
    )
}
