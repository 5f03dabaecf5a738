/*
 * Pairs a SendStatus with the registry id it refers to.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface RegistrySentResult {
    val status: SendStatus
    val registryId: String
}
