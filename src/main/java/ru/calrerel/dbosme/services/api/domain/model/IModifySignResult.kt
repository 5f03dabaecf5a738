/*
 * Result of a modify sign: the registryId and a status string.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface IModifySignResult {
    val registryId: String

    val status: String
}
