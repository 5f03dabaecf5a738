/*
 * Robolectric tests for a suggestion bar and its adapter, fed two bare anonymous ComponentData
 * items. One test only feeds the bar through onResult. Adapter behaviour is checked on a separate
 * adapter given the same items directly.
 */
package ru.telvolin.money.uikit

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.money.uikit.components.suggestionBar.SuggestionBarAdapter
import ru.telvolin.money.uikit.components.suggestionBar.SuggestionBarCell
import ru.telvolin.money.uikit.viewdata.ActionData
import ru.telvolin.money.uikit.viewdata.ComponentData

@RunWith(RobolectricTestRunner::class)
class SuggestionBarCellTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Two anonymous ComponentData subclasses with no content of their own.
     */
    private val chips = listOf(object : ComponentData() {}, object : ComponentData() {})

    @Test
    fun barTakesSuggestionsAndAdapterBuildsBadgeCells() {
        val bar = SuggestionBarCell(activity).apply { activity.setContentView(this) }
        // The bar takes its items from the ActionData's getCellList.
        bar.onResult(object : ActionData() {
            override fun getCellList(): List<ComponentData> = chips
        })
        // Idling the main looper lets any work the bar posted run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()

        val adapter = SuggestionBarAdapter().apply { items = chips.toMutableList() }
        val holder = adapter.onCreateViewHolder(bar, 0)
        assertEquals(2, adapter.itemCount)
        // The holder's badge cell must be its itemView itself, not a child of it.
        assertEquals(holder.itemView, holder.getBadgeCell())
    }

    @Test
    fun bindingChipFromComponentDataFails() {
        val adapter = SuggestionBarAdapter().apply { items = chips.toMutableList() }
        val holder = adapter.onCreateViewHolder(SuggestionBarCell(activity), 0)

        // The test expects binding a bare ComponentData at position 0 to throw
        // NullPointerException.
        assertThrows(NullPointerException::class.java) { adapter.onBindViewHolder(holder, 0) }
    }
}
