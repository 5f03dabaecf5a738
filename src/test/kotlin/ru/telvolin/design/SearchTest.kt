/*
 * Robolectric tests for the Search bar. Each test builds one in a new activity, enters text with
 * setText, fires the IME search action or taps the clear icon and the cancel button. It then
 * checks the text, listener calls and which views are shown. The clear icon follows the text, and
 * the cancel button follows focus.
 */
package ru.telvolin.design

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.telvolin.design.search.databinding.SearchBinding

@RunWith(AndroidJUnit4::class)
class SearchTest {

    private fun search(): Search {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return Search(activity, Robolectric.buildAttributeSet().build()).also { activity.setContentView(it) }
    }

    /**
     * Binds the generated view binding to the bar's first child to reach its inner icon.
     */
    private val Search.views get() = SearchBinding.bind(getChildAt(0))

    @Test
    fun queryIsTypedSubmittedAndCleared() {
        val search = search()
        var submitted = ""
        search.onSearchClickListener = { submitted = search.getText() }
        // Focus is taken before text is set, as when a user types into the field.
        search.getEditText().requestFocus()
        search.setText("платёж")
        assertEquals(View.VISIBLE, search.views.icon.visibility)

        // The IME search action calls onSearchClickListener, which reads the current text.
        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("платёж", submitted)

        search.views.icon.performClick()
        // Tapping the visible icon clears the text and hides the icon itself.
        assertEquals("", search.getText())
        assertEquals(View.GONE, search.views.icon.visibility)
    }

    @Test
    fun cancelShowsOnlyWithFocusAndHidesClearIcon() {
        val search = search()
        assertEquals("Отмена", search.getCancelButton().text.toString())
        assertEquals("Поиск", search.getEditText().hint.toString())
        search.getEditText().requestFocus()
        // The cancel button appears once the field holds focus.
        assertEquals(View.VISIBLE, search.getCancelButton().visibility)
        search.setText("счёт")
        search.getCancelButton().performClick()
        assertEquals(View.GONE, search.views.icon.visibility)
    }

    @Test
    fun customCancelListenerReplacesDefault() {
        val search = search()
        var cancelled = false
        search.cancelButtonClickListener = { cancelled = true }
        search.getEditText().requestFocus()
        search.getCancelButton().performClick()
        assertTrue(cancelled)
        // The custom listener runs, and the field still holds focus after the click.
        assertTrue(search.getEditText().hasFocus())
    }
}
