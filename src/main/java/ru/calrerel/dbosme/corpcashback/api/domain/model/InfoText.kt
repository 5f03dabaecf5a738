/*
 * Describes info content as a title, a URL with its type, and a list of items.
 */
package ru.calrerel.dbosme.corpcashback.api.domain.model

interface InfoText {
    val title: String
    val url: String
    val urlType: String
    val infoText: List<InfoTextItem>
}
