package ru.calrerel.dbosme.pdfviewer

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.print_form.printFormModule
import ru.calrerel.dbosme.pdfviewer.viewmodel.PaymentPrintFormViewModel
import ru.calrerel.dbosme.pdfviewer.viewmodel.PdfPrintFormViewModel
import ru.calrerel.dbosme.stubs.bank.BankServer

/** view-print-form: the document's print form is exported by the bank, downloaded and handed to the viewer. */
class PrintFormTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(printFormModule) // the print form is downloaded from the bank's host the app is given
    }

    @Test
    fun thePrintFormIsExportedAndDownloaded() {
        val printForm = get<PaymentPrintFormViewModel> { parametersOf("doc-1", "doc-1.pdf", true) }
        repeat(500) { if (printForm.state.file == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) } }
        assertTrue(printForm.state.file!!.readText().startsWith("%PDF"))
        assertEquals(true, server.store.containsKey("print:doc-1"))
    }

    @Test
    fun aPdfByLinkIsDownloadedAndAMissingOneShowsNotFound() {
        server.files["terms.pdf"] = "%PDF-1.1 terms".toByteArray()
        val terms = get<PdfPrintFormViewModel> { parametersOf("${server.url}/files/terms.pdf", "terms.pdf", false) }
        idleUntil { terms.state.file != null }
        assertEquals("%PDF-1.1 terms", terms.state.file!!.readText())

        // loaded again, the screen is not told on the way that the file is missing
        val shown = mutableListOf<Boolean?>()
        terms.stateLiveData.observeForever { shown += it.isHttpNotFoundError }
        Thread { terms.retryPdfPrintForm() }.apply { start(); join() } // as a retry posted to the main thread
        idleUntil { terms.state.file != null && shown.size > 2 }
        assertTrue(shown.toString(), shown.none { it == true })

        server.on("GET", "/files/none.pdf", secured = false) { BankServer.Reply(404, "Not Found".toByteArray(), "text/html") } // a web host's 404
        val missing = get<PdfPrintFormViewModel> { parametersOf("${server.url}/files/none.pdf", "none.pdf", false) }
        idleUntil { server.calls.any { it.path.endsWith("/none.pdf") } && missing.state.isHttpNotFoundError == true }
        assertEquals(ScreenError.NONE, missing.state.screenError)
    }
}
