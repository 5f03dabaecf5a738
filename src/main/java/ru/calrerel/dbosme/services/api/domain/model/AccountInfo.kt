/*
 * Read-only account view that exposes a number and a type string.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface AccountInfo {
    val number: String
    val type: String
}
