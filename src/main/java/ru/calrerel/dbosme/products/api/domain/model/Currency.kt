/*
 * Describes a currency as a non-null code and a non-null display name.
 */
package ru.calrerel.dbosme.products.api.domain.model

interface Currency {
    val currCode: String
    val currName: String
}
