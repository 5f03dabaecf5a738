/*
 * Address item exposing two string forms: value and unrestrictedValue.
 */
package ru.calrerel.dbosme.select.api.domain.address.model

interface Address {

    val value: String

    val unrestrictedValue: String
}
