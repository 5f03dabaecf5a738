/*
 * Credit contract classes, each paired with its exact server string.
 */
package ru.calrerel.dbosme.credit.api.domain

enum class ContractClass(val value: String) {
    OVERDRAFT("Overdraft"),
    VKL("VKL"),
    CREDIT("Credit")
}
