/*
 * Describes one account type option with a code, name and description.
 */
package ru.calrerel.dbosme.references.api.domain.model

interface RefAcc {
    val refAccTypeCode: String
    val refAccTypeName: String
    val refAccTypeDesc: String
}
