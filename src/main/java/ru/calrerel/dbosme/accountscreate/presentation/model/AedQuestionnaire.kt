/*
 * Plain pair of a questionnaire link and its file size, kept as strings for display.
 */
package ru.calrerel.dbosme.accountscreate.presentation.model

data class AedQuestionnaire(
    val url: String,
    val fileSize: String
)
