/*
 * Declares one suspending call that returns the news as dated items.
 */
package ru.calrerel.dbosme.news.mainscreen.domain

interface SimpleNewsInteractor {
    suspend fun getNewsList(): List<NewsItemWithDate>
}
