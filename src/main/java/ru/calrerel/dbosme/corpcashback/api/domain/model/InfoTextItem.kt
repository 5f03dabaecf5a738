/*
 * Describes one info entry with a title, a description and a picture link.
 */
package ru.calrerel.dbosme.corpcashback.api.domain.model

interface InfoTextItem {
    val descr: String
    val title: String
    val picLink: String
}
