/*
 * Resident status constants, each carrying a string value distinct from its enum name.
 */
package ru.calrerel.dbosme.services.api.domain.model

enum class ResidentCode(val value: String) {
    REZ("Rez"),
    NO_REZ("noRez")
}
