/*
 * Fetches questionnaire metadata for the organizationId in organizationStorage and converts it to
 * the presentation model. It suspends, so it must be called from a coroutine.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import ru.calrerel.dbosme.accountscreate.presentation.model.AedQuestionnaire
import ru.calrerel.dbosme.accountscreate.presentation.model.toPresentation

internal suspend fun AccountsCreateViewModel.loadAedQuestionnaire(): AedQuestionnaire = interactor.fetchAedQuestionnaireMeta(
    organizationStorage.organizationId
).toPresentation()
