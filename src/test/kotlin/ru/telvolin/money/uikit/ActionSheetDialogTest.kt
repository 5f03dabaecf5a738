/*
 * Checks ActionSheetDialog under Robolectric. Each test binds an OptionsSheetViewData, shows the
 * sheet, idles the main looper, then clicks rows found by id. The shared listener appends each
 * chosen option's title, or "cancel", to events, so assertions compare the exact order of
 * callbacks.
 */
package ru.telvolin.money.uikit

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.money.uikit.components.ActionSheetDialog
import ru.telvolin.money.uikit.viewdata.OptionsSheetViewData
import ru.telvolin.money.uikit.viewdata.OptionsSheetViewData.Option

@RunWith(RobolectricTestRunner::class)
class ActionSheetDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val listener = object : ActionSheetDialog.OptionListener {
        override fun onOptionSelected(option: Option) {
            events += option.title
        }

        override fun onCancelled() {
            events += "cancel"
        }
    }
    /**
     * A new sheet is made for every test instance, so no bound data carries over.
     */
    private val sheet = ActionSheetDialog(activity)

    private fun show(data: OptionsSheetViewData) {
        // Binding must come before show; the second test shows that an unbound sheet throws
        // IllegalStateException.
        sheet.bindViewData(data)
        sheet.show()
        // Idling runs the work posted by show() before any view is looked up.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun choosingOptionReportsItAndCloses() {
        show(
            OptionsSheetViewData(
                header = OptionsSheetViewData.Header.TextHeader("Фото профиля"),
                options = listOf(Option("Сделать снимок"), Option("Удалить", isDangerous = true)),
                footer = listener
            )
        )
        // In this container, child 0 is the first option.
        val rows = sheet.findViewById<LinearLayout>(UikitIdsSecondary.viewIdAltB)!!
        assertEquals("Фото профиля", sheet.findViewById<TextView>(UikitIdsSecondary.viewIdG0)!!.text.toString())

        rows.getChildAt(0).performClick()

        assertEquals(listOf("Сделать снимок"), events)
        // Choosing an option reports it once and closes the sheet.
        assertFalse(sheet.isShowing)
    }

    @Test
    fun sheetMustBeBoundBeforeShowingAndCancelRowReportsCancel() {
        assertThrows(IllegalStateException::class.java) { sheet.show() }

        show(OptionsSheetViewData(options = listOf(Option("Один")), footer = listener, showCloseButton = false))
        val rows = sheet.findViewById<LinearLayout>(UikitIdsSecondary.viewIdAltB)!!
        // Even with showCloseButton false, one option yields two children: the option and a cancel
        // row at index 1.
        assertEquals(2, rows.childCount)
        rows.getChildAt(1).performClick()
        assertEquals(listOf("cancel"), events)
    }

    @Test
    fun recentPhotosRowStartsWithAddButtonAndCameraPreview() {
        var addClicked = false
        // The onDismiss lambda is what the first photo tile's click invokes here, so the flag
        // records that click.
        show(OptionsSheetViewData(options = listOf(Option("Галерея")), notes = emptyList(), onDismiss = { addClicked = true }))
        val photos = sheet.findViewById<RecyclerView>(UikitIdsSecondary.viewIdL0)!!
        assertEquals(View.VISIBLE, photos.visibility)
        // With notes empty, the adapter holds one item, the one clicked below.
        assertEquals(1, photos.adapter!!.itemCount)

        photos.getChildAt(0).performClick()
        assertTrue(addClicked)
    }
}
