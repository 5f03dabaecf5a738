/*
 * Fetches the next page of 1C documents, appends it to the view model's accumulated list and
 * pushes the whole list to the view; a reload resets pagination and the list first.
 */
package ru.calrerel.dbosme.import_1s.presentation

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.import_1s.data.model.OneSDocument

/**
 * Загрузка списка документов страницами
 */
internal suspend fun ImportOneSViewModel.loadDocumentsPage(reload: Boolean, showRefresh: Boolean) {
    // Resetting before the fetch makes the interactor return the first page again.
    if (reload) oneSInteractor.setDefaultPagination()

    val resultList = oneSInteractor.getOneSDocuments() as List<OneSDocument>

    // Clearing comes after the fetch, so if the fetch throws, the old list stays.
    if (reload) loadedDocuments.clear()
    loadedDocuments.addAll(resultList)
    sendAction(ImportOneSViewModel.ViewAction.UpdateDocuments(loadedDocuments))

    // Only the first load to reach here sends the shown event, marked empty or loaded.
    if (!isFirstPackLoaded) {
        // Отправить в аналитику
        if (loadedDocuments.isEmpty()) {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "Счет_Импорт 1С_Загрузить из 1С_-_показ",
                    mapOf("Список" to "Пуст")
                )
            )
        } else {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "Счет_Импорт 1С_Загрузить из 1С_-_показ",
                    mapOf("Список" to "Загружен")
                )
            )
        }
        isFirstPackLoaded = true
    }

    // Получить данные о клиенте
    organizationInfo = userInfoStorage.getOrganizationInfo()

    // The page loader is always hidden; the refresh indicator only when showRefresh was asked for.
    if (showRefresh) sendAction(ImportOneSViewModel.ViewAction.Refreshing(false))
    sendAction(ImportOneSViewModel.ViewAction.LoadingPage(false))
}
