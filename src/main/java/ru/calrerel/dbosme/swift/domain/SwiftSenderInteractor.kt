/*
 * Supplies the transfer sender through a single suspending call that delegates to the sender
 * repository and returns its result unchanged.
 */
package ru.calrerel.dbosme.swift.domain

import ru.calrerel.dbosme.swift.api.domain.ISwiftSenderInteractor
import ru.calrerel.dbosme.swift.api.domain.ISwiftSenderRepository
import ru.calrerel.dbosme.swift.api.domain.model.Sender

class SwiftSenderInteractor(
    private val repository: ISwiftSenderRepository
): ISwiftSenderInteractor {

    override suspend fun fetchSender(): Sender = repository.fetchSender()
}
