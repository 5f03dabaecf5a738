/*
 * Read-only percent title and description; TaxBoxInfo lists these as conditions.
 */
package ru.calrerel.dbosme.taxbox.api.domain.model

interface TaxBoxCondition {

    val percentDesc: String

    val percentTitle: String
}
