/*
 * Converts the domain questionnaire into the presentation model.
 */
@file:JvmName("AedQuestionnaireKt")

package ru.calrerel.dbosme.accountscreate.presentation.model

import ru.calrerel.dbosme.accountscreate.api.domain.model.AedQuestionnaire as AedQnnr

/**
 * A null url or fileSize becomes an empty string, so the result never holds null.
 */
fun AedQnnr.toPresentation() = AedQuestionnaire(
    url = url.orEmpty(),
    fileSize = fileSize.orEmpty()
)
