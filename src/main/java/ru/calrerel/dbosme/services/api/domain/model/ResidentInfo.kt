/*
 * Resident information exposed as a code string and a name string.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface ResidentInfo {
    val code: String
    val name: String
}
