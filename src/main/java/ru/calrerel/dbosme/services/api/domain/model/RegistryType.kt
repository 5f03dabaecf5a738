/*
 * Registry kinds mapped to string values; only PAY ("pay") exists.
 */
package ru.calrerel.dbosme.services.api.domain.model

enum class RegistryType(val value: String) {
    PAY("pay")
}
