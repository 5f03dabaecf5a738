/*
 * Maps each account kind to its string code in value.
 */
package ru.calrerel.dbosme.services.api.domain.model

enum class AccountType(val value: String) {
    REZ("ACC_CONS_REZ"),
    NO_REZ("ACC_CONS_NOREZ")
}
