package ru.calrerel.dbosme.news

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.analytics.di.analyticsModule
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.core.coreModule
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.organization.organizationStorageModule
import ru.calrerel.dbosme.di.news.newsResultModule
import ru.calrerel.dbosme.news.api.data.NewsListResponse
import ru.calrerel.dbosme.news.mainscreen.presentation.MainScreenNewsViewModel
import ru.calrerel.dbosme.news.mainscreen.presentation.NewsEvent
import ru.calrerel.dbosme.news.mainscreen.presentation.NewsViewState

class MainScreenNewsTest : NetworkTest() {

    @Before
    fun modules() {
        loadKoinModules(listOf(datastorePreferencesModule, organizationStorageModule, coreModule, analyticsModule, newsResultModule))
        signIn()
    }

    private fun load(): MainScreenNewsViewModel = get<MainScreenNewsViewModel>().apply {
        onUpdateIdChanged(1)
        val end = System.currentTimeMillis() + 60_000
        while ((state is NewsViewState.Idle || state is NewsViewState.Loading) && server.calls.isEmpty() || state is NewsViewState.Loading) {
            if (System.currentTimeMillis() > end) break
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    @Test
    fun `news are loaded for the main screen, and a pdf link opens the pdf`() {
        val viewModel = load()
        val loaded = viewModel.state as NewsViewState.Loaded
        assertEquals(listOf("Новые тарифы", "Памятка"), loaded.uiModelList.map { it.title })
        viewModel.onShowDetailsClicked("${server.url}/files/memo.pdf")
        assertTrue(viewModel.getEvent().value is NewsEvent.NavigateToPdfNews)
        viewModel.onShowDetailsClicked("https://bank.example/news/1")
        assertTrue(viewModel.getEvent().value is NewsEvent.NavigateToUrl)
    }

    @Test
    fun `an empty list hides the block and a server error shows the error state`() {
        server.on("POST", "/entity-event/news/1.0/{cs}/getNewsList") { server.json(NewsListResponse(emptyList(), 1, true, null)) }
        assertEquals(NewsViewState.Idle, load().state)
        server.on("POST", "/entity-event/news/1.0/{cs}/getNewsList") { server.json(ru.calrerel.dbosme.core.model.BusinessModel(500, "fail"), 500) }
        assertTrue(load().state is NewsViewState.LoadError)
    }
}
