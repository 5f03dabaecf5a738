/*
 * Registry status given as a code string and a name string.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface RegistryStatus {
    val code: String
    val name: String
}
