/*
 * Banner content as a type string, a title and a text.
 */
package ru.calrerel.dbosme.credit.api.domain.model

interface CreditBanner {
    val type: String

    val title: String

    val text: String
}
