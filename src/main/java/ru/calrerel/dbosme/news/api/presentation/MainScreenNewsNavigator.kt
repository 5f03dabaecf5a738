package ru.calrerel.dbosme.news.api.presentation

interface MainScreenNewsNavigator {
    /**
     * Opening PDF news needs its title and file name along with the document URL.
     */
    fun navigateToPdfNews(url: String, title: String, fileName: String)

    fun navigateToUrlFromNews(url: String)
}
