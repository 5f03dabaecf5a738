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
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.print_form.printFormModule
import ru.calrerel.dbosme.pdfviewer.viewmodel.PaymentPrintFormViewModel

/** view-print-form: the document's print form is exported by the bank, downloaded and handed to the viewer. */
class PrintFormTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(printFormModule)
    }

    @Test
    fun thePrintFormIsExportedAndDownloaded() {
        val printForm = get<PaymentPrintFormViewModel> { parametersOf("doc-1", "doc-1.pdf", true) }
        repeat(100) { if (printForm.state.file == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertTrue(printForm.state.file!!.readText().startsWith("%PDF"))
        assertEquals(true, server.store.containsKey("print:doc-1"))
    }
}
