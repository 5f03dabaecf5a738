/*
 * Contract that yields the sender organization data through one suspending call.
 */
package ru.calrerel.dbosme.swift.api.domain

import ru.calrerel.dbosme.swift.api.domain.model.Sender

interface ISwiftSenderInteractor {
    suspend fun fetchSender(): Sender
}
