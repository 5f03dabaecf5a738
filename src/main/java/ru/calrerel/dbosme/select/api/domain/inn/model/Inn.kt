/*
 * Catalog item with a required value and four optional receiver fields.
 */
package ru.calrerel.dbosme.select.api.domain.inn.model

interface Inn {
    val value: String
    val receiverAdr: String?
    val receiverKpp: String?
    val receiverName: String?
    val receiverInn: String?
}
