/*
 * Shows a DocumentSheet for one fixed document in a started activity, then checks which buttons it
 * offers and which caller callback a click reaches. Each callback the tests care about appends a
 * line to asked, so that list records which handler ran and with which arguments. The two tests
 * differ only in the prepared value passed to sheet. With true, the sheet offers delete but
 * neither details nor repeat. With false, tapping repeat also closes the sheet.
 */
package ru.calrerel.dbosme.documentsheet

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.calrerel.dbosme.data.NoAnalytics
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.documentsheet.presentation.document.DocumentSheet
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding
import ru.calrerel.dbosme.statement.api.model.DocumentSheetModel

/** document-quick-sheet: a document's summary sheet offers the actions its state allows and hands them to the caller. */
@RunWith(RobolectricTestRunner::class)
class DocumentSheetTest {

    /**
     * setup() runs the activity through to resumed, so the sheet can be shown over it.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val asked = mutableListOf<String>()

    /**
     * Idling the main looper after show() runs the work show() posted, so the views are in place
     * before any assertion reads them.
     */
    private fun sheet(prepared: Boolean) = DocumentSheet(activity, NoAnalytics,
        DocumentSheetModel("№ 7", "doc-7", "·· 0001", "RUB", "40702 810 0 0000 0000001", "ООО Поставщик", "Оплата по счёту", "-1 500,00 ₽",
            true, ImageUrlBinding("http://127.0.0.1/icon.png", 0, 0), "15.12.2026", android.R.style.TextAppearance, android.R.style.TextAppearance, false, null, null,
            prepared, true, false, false, false, true, false, true),
        detailsShow = { id, _, _ -> asked += "details $id" }, pdfShow = { asked += "pdf $it" },
        repeatPayment = { account, id -> asked += "repeat $account $id" }, editPayment = { asked += "edit $it" },
        deletePayment = { id, _ -> asked += "delete $id" }, cancelPayment = {}, dismissCallback = {}, analyticsCallback = {}
    ).apply { show(); ShadowLooper.idleMainLooper() }

    @Test
    fun aDraftCanBeDeletedAndTheSheetWaitsForTheCaller() {
        val draft = sheet(prepared = true)
        assertTrue(draft.binding.deleteButton.isVisible && !draft.binding.detailsButton.isVisible && !draft.binding.repeatButton.isVisible)

        draft.binding.deleteButton.performClick()

        assertEquals(listOf("delete doc-7"), asked)
        // Delete leaves the sheet open, so the caller has to close it with dismissSheet.
        assertTrue(draft.isShowing)
        draft.dismissSheet()
        assertFalse(draft.isShowing)
    }

    @Test
    fun aSentDocumentIsRepeatedFromItsPayerAccountAndTheSheetCloses() {
        val sent = sheet(prepared = false)

        sent.binding.repeatButton.performClick()

        // The account given with spaces, 40702 810 0 0000 0000001, reaches repeatPayment with the
        // spaces removed, as 40702810000000000001.
        assertEquals(listOf("repeat 40702810000000000001 doc-7"), asked)
        assertFalse(sent.isShowing)
    }
}
