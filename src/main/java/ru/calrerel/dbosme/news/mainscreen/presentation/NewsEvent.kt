/*
 * One-shot events the view model posts: block state changes, and links opened as web pages or as
 * PDF news.
 */
package ru.calrerel.dbosme.news.mainscreen.presentation

import ru.calrerel.dbosme.news.api.presentation.NewsBlockState

internal sealed class NewsEvent {
    class OnStateChanged(val state: NewsBlockState): NewsEvent()
    class NavigateToUrl(val url: String): NewsEvent()
    class NavigateToPdfNews(val url: String): NewsEvent()
}
