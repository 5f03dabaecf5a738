/*
 * Questionnaire metadata: an optional url and a file size held as text.
 */
package ru.calrerel.dbosme.accountscreate.api.domain.model

interface AedQuestionnaire {

    val url: String?
    val fileSize: String?

}
