package ru.calrerel.dbosme.news.api.presentation

interface MainScreenNewsNavigator {
    /**
     * Opening PDF news needs its title and image URL along with the document URL.
     */
    fun navigateToPdfNews(title: String, imgUrl: String, url: String)

    fun navigateToUrlFromNews(url: String)
}
