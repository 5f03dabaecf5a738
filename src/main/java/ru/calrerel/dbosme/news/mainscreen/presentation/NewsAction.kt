/*
 * Inputs to MainScreenNewsViewModel.onUpdateState, each mapped to one state: Hide to Idle,
 * ShowLoader to Loading, ShowContent to Loaded, ShowError to LoadError.
 */
package ru.calrerel.dbosme.news.mainscreen.presentation

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.news.mainscreen.domain.NewsItemWithDate

sealed class NewsAction: BaseAction {
    object Hide: NewsAction()
    object ShowLoader: NewsAction()
    class ShowError(val error: BaseStateViewModel.Error): NewsAction()
    class ShowContent(val list: List<NewsItemWithDate>): NewsAction()
}
