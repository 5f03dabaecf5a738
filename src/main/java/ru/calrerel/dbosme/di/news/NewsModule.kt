/*
 * Registers Koin factories that wire the main-screen news chain: the view model gets an
 * interactor, which reads through NewsApi backed by MainAPI.
 */
package ru.calrerel.dbosme.di.news

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.news.api.data.NewsApi
import ru.calrerel.dbosme.news.api.presentation.MainScreenNews
import ru.calrerel.dbosme.news.mainscreen.data.SimpleNewsInteractorImpl
import ru.calrerel.dbosme.news.mainscreen.domain.SimpleNewsInteractor
import ru.calrerel.dbosme.news.mainscreen.presentation.MainScreenNewsImpl
import ru.calrerel.dbosme.news.mainscreen.presentation.MainScreenNewsViewModel

val newsResultModule: Module = module(createdAtStart = false) {
    // MainScreenNewsImpl is an object, so every request returns the same instance despite the
    // factory.
    factory<MainScreenNews> { MainScreenNewsImpl }
    // Reuses whatever MainAPI the container provides as the NewsApi.
    factory<NewsApi> { get<MainAPI>() }

    factory<SimpleNewsInteractor> { SimpleNewsInteractorImpl(get<NewsApi>()) }

    // IAnalyticsSender must be registered somewhere in the container, or resolution fails at
    // runtime.
    factory<MainScreenNewsViewModel> {
        MainScreenNewsViewModel(
            get<SimpleNewsInteractor>(),
            get<IAnalyticsSender>()
        )
    }
}
