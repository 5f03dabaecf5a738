/*
 * Read-only title and description pair; TaxBoxInfo holds a list of these.
 */
package ru.calrerel.dbosme.taxbox.api.domain.model

interface TaxBoxBlock {

    val desc: String

    val title: String
}
