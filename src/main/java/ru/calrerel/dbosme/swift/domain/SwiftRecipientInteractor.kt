/*
 * Binds the recipient repository to the recipient interactor interface; the class declares no
 * members itself.
 */
package ru.calrerel.dbosme.swift.domain

import ru.calrerel.dbosme.swift.api.domain.ISwiftRecipientInteractor
import ru.calrerel.dbosme.swift.api.domain.ISwiftRecipientRepository

class SwiftRecipientInteractor(
    private val repository: ISwiftRecipientRepository
): ISwiftRecipientInteractor
