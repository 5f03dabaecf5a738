/*
 * Read-only payment purpose code entry: a name with its description.
 */
package ru.calrerel.dbosme.swift.api.domain.model

interface PaymentCode {
    val name: String
    val description: String
}
