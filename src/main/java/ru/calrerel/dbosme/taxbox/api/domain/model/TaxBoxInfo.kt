/*
 * Read-only tax box content: block and condition lists, text, and a url.
 */
package ru.calrerel.dbosme.taxbox.api.domain.model

interface TaxBoxInfo {

    val blocks: List<TaxBoxBlock>

    val conditions: List<TaxBoxCondition>

    val description: String

    val url: String

    val urlType: String
}
