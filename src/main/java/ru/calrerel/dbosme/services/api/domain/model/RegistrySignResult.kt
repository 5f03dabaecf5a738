/*
 * Result of signing, exposing only the registry id.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface RegistrySignResult {
    val registryId: String
}
