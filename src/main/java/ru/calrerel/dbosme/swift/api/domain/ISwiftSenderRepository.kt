package ru.calrerel.dbosme.swift.api.domain

import ru.calrerel.dbosme.swift.api.domain.model.Sender

/**
 * Takes no organization argument; SwiftSenderRepository reads the organization from
 * OrganizationStorage instead.
 */
interface ISwiftSenderRepository {

    /**
     * Данные по организации для формирования СВИФТа
     */
    suspend fun fetchSender(): Sender
}
