/*
 * Pairs a SendStatus with the document id it refers to.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface RegistrySentDocResult {
    val status: SendStatus
    val documentId: String
}
