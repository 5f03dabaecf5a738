/*
 * Recipient repository built on the recipient API; its interface requires no methods.
 */
package ru.calrerel.dbosme.swift.data

import ru.calrerel.dbosme.swift.api.domain.ISwiftRecipientRepository

class SwiftRecipientRepository(private val api: SwiftRecipientApi): ISwiftRecipientRepository
