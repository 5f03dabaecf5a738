/*
 * Exercises the main-screen news block against the test server from NetworkTest: the view model's
 * load states, the choice between PDF and web navigation, the PDF screen fed by a news link, the
 * Glide icon request and the Compose block across repeated visits. Each test loads the Koin
 * modules the block needs and signs in first. load() drives the view model by pumping the main
 * looper, and the UI tests wait on Compose semantics or on recorded calls.
 */
package ru.calrerel.dbosme.news

import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import org.robolectric.Robolectric
import ru.calrerel.dbosme.di.print_form.printFormModule
import com.github.barteksc.pdfviewer.PDFView
import ru.calrerel.dbosme.pdfviewer.presentation.PdfPrintFormFragment
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.analytics.di.analyticsModule
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.core.coreModule
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.organization.organizationStorageModule
import ru.calrerel.dbosme.di.news.newsResultModule
import ru.calrerel.dbosme.news.api.data.NewsListResponse
import ru.calrerel.dbosme.news.api.presentation.MainScreenNewsNavigator
import ru.calrerel.dbosme.news.mainscreen.presentation.MainScreenNewsImpl
import ru.calrerel.dbosme.news.mainscreen.presentation.MainScreenNewsViewModel
import ru.calrerel.dbosme.news.mainscreen.presentation.NewsEvent
import ru.calrerel.dbosme.news.mainscreen.presentation.NewsViewState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList

class MainScreenNewsTest : NetworkTest() {

    @get:Rule
    val compose = createComposeRule()

    @Before
    fun modules() {
        loadKoinModules(listOf(datastorePreferencesModule, organizationStorageModule, coreModule, analyticsModule, newsResultModule))
        signIn()
    }

    /**
     * Asks for news of update id 1, then idles the main looper in 20 ms steps until the state
     * settles or 60 seconds pass. The deadline break keeps a stalled request from hanging the
     * test.
     */
    private fun load(): MainScreenNewsViewModel = get<MainScreenNewsViewModel>().apply {
        onUpdateIdChanged(1)
        val end = System.currentTimeMillis() + 60_000
        // The loop runs while the state is Idle or Loading and no request has reached the server,
        // or while it is Loading. So Idle after a call, which is the empty-list case, ends the
        // wait, as do Loaded and LoadError.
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
        // A link to the memo PDF on the test server is expected to produce a PDF navigation event,
        // and the bank web page below it a URL event.
        viewModel.onShowDetailsClicked("${server.url}/files/memo.pdf")
        assertTrue(viewModel.getEvent().value is NewsEvent.NavigateToPdfNews)
        viewModel.onShowDetailsClicked("https://bank.example/news/1")
        assertTrue(viewModel.getEvent().value is NewsEvent.NavigateToUrl)
    }

    /** news-carousel: the memo's item opens the PDF screen, which shows the memo downloaded from its link. */
    @Test
    fun `the memo opens on the pdf screen`() {
        // The print-form module is loaded only here, because only this test shows the PDF
        // fragment.
        loadKoinModules(printFormModule)
        val viewModel = load()
        // single fails the test unless exactly one item has the memo's title. Its url is then used
        // as the clicked link.
        viewModel.onShowDetailsClicked((viewModel.state as NewsViewState.Loaded).uiModelList.single { it.title == "Памятка" }.url!!)
        val screen = PdfPrintFormFragment().apply { arguments = bundleOf(
            PdfPrintFormFragment.INTENT_EXTRA_PDF_URL to (viewModel.getEvent().value as NewsEvent.NavigateToPdfNews).url,
            PdfPrintFormFragment.INTENT_EXTRA_PDF_FILE_NAME to "printNewsForm.pdf") }
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val pdf = screen.requireView().findViewById<PDFView>(ru.calrerel.dbosme.pdfviewer.R.id.pdf_view)
        // Waits until the fragment has downloaded and rendered the file. The last assert confirms
        // that the download went to the memo's path on the test server.
        idleUntil { pdf.pageCount > 0 }
        assertEquals(1, pdf.pageCount)
        assertTrue(server.calls.any { it.path == "/files/memo.pdf" })
    }

    @Test
    fun `a news card loads its item's icon with the client header`() {
        val asked = CopyOnWriteArrayList<String>()
        // The prepended factory is tried before Glide's own loaders. It accepts every GlideUrl,
        // records the URL and its Client-id header, and returns no load data, so the request is
        // captured without fetching the image.
        Glide.get(context).registry.prepend(GlideUrl::class.java, InputStream::class.java, object : ModelLoaderFactory<GlideUrl, InputStream> {
            override fun build(factory: MultiModelLoaderFactory) = object : ModelLoader<GlideUrl, InputStream> {
                override fun handles(model: GlideUrl) = true
                override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? =
                    null.also { asked += "${model.toStringUrl()} ${model.headers["Client-id"]}" }
            }
            override fun teardown() = Unit
        })
        compose.setContent {
            MainScreenNewsImpl.Render(1L, {}, object : MainScreenNewsNavigator {
                override fun navigateToPdfNews(url: String, title: String, fileName: String) = Unit
                override fun navigateToUrlFromNews(url: String) = Unit
            }, true, {}, Modifier)
        }
        compose.waitUntil(60_000) { compose.onAllNodesWithText("Новые тарифы").fetchSemanticsNodes().isNotEmpty() }
        // A visible card title does not prove the icon was already requested, so a second wait on
        // the recorded requests follows.
        compose.waitUntil(20_000) { asked.isNotEmpty() }
        assertEquals("https://api.static-host.example/entity-static/public/geticon/news.png YOUR_CLIENT_ID", asked.first())
    }

    @Test
    fun `an empty list hides the block and a server error shows the error state`() {
        // Overriding the route with an empty list leaves the state Idle, which hides the block.
        // The next override returns a 500 with a business error body.
        server.on("POST", "/entity-event/news/1.0/{cs}/getNewsList") { server.json(NewsListResponse(emptyList(), 1, true, null)) }
        assertEquals(NewsViewState.Idle, load().state)
        server.on("POST", "/entity-event/news/1.0/{cs}/getNewsList") { server.json(ru.calrerel.dbosme.core.model.BusinessModel(500, "fail"), 500) }
        assertTrue(load().state is NewsViewState.LoadError)
    }

    @Test
    fun `after the main screen is left and opened again, a news link opens from the screen shown`() {
        val opened = mutableListOf<String>()
        // This is observable Compose state, so the write below recomposes the key block.
        var screen by mutableIntStateOf(1)
        compose.setContent {
            // each visit to the Main tab composes the block anew, with its own navigator, on the activity's view model
            key(screen) {
                // Captures the visit number when the block is composed, so each navigator reports
                // the visit that created it.
                val visit = screen
                MainScreenNewsImpl.Render(1L, {}, object : MainScreenNewsNavigator {
                    override fun navigateToPdfNews(url: String, title: String, fileName: String) = Unit
                    override fun navigateToUrlFromNews(url: String) { opened += "visit $visit" }
                }, true, {}, Modifier)
            }
        }
        compose.waitUntil(60_000) { compose.onAllNodesWithText("Новые тарифы").fetchSemanticsNodes().isNotEmpty() }
        // Moves to the second visit before the click. Changing the key disposes the first block
        // and composes a new one with a new navigator.
        screen = 2
        compose.onNodeWithText("Новые тарифы").performClick()
        // Only the navigator of the visit on screen may receive the link. A stale first-visit
        // navigator would have added visit 1.
        compose.runOnIdle { assertEquals(listOf("visit 2"), opened) }
    }
}
