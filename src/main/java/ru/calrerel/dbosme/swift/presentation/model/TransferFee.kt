/*
 * Fee options whose payload value equals each constant's name. sendersFeeTypes offers OUR and SHA
 * and leaves out BEN.
 */
package ru.calrerel.dbosme.swift.presentation.model

import ru.calrerel.dbosme.types.PayloadEnum

enum class TransferFee(override val value: String) : PayloadEnum<String> {
    OUR("OUR"),
    BEN("BEN"),
    SHA("SHA"),
    ;

    @Suppress("ktlint:standard:property-naming")
    companion object {
        val sendersFeeTypes = listOf(OUR, SHA)
    }
}
