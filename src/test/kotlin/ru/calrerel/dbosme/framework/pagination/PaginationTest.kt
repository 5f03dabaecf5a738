/*
 * Tests for the RecyclerView PaginationAdapter and for the Compose BusinessModelPaginator. The
 * adapter tests fill a real RecyclerView in an activity, lay it out at a fixed size so rows are
 * bound, and check the progress, error, retry and last-page rows along with the dropping of
 * duplicate items. The paginator tests run under runBlocking, tracing its callbacks through a
 * failed and retried load, a reset, and a second loadNext that arrives while a page is still being
 * delivered.
 */
package ru.calrerel.dbosme.framework.pagination

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.pagination.BusinessModelPaginator

@RunWith(RobolectricTestRunner::class)
class PaginationTest {

    /**
     * Sameness is plain data-class equality, so two payments with the same name count as one item.
     */
    data class Payment(val name: String) : ItemElement {
        override val type = ItemType.ITEM
        override fun isItemTheSame(other: ItemElement) = other == this
    }

    /**
     * Builds a TextView for payment rows and leaves progress, error and message rows to the base
     * adapter.
     */
    class PaymentsAdapter(retry: () -> Unit) : PaginationAdapter<Payment>(retry) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == ItemType.ITEM.type) object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            else super.onCreateViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            // list is the adapter's own backing list, holding payments and service rows alike.
            val item = list[position]
            if (item is Payment) (holder.itemView as TextView).text = item.name
            else super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * JUnit makes a new instance per test, so every test gets a fresh activity, adapter and
     * counter.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private var retries = 0
    private val adapter = PaymentsAdapter { retries++ }
    private val recycler = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        adapter = this@PaginationTest.adapter
        activity.setContentView(this)
    }

    /**
     * Measures and lays out the recycler at 480 by 2000 so rows get bound. Without that,
     * findViewHolderForAdapterPosition returns null and the !! throws.
     */
    private fun rowAt(position: Int): View {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 2000)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun pagesAppendWithProgressErrorRetryAndLastPageMessage() {
        adapter.addItems(listOf(Payment("Аренда"), Payment("Связь")))
        adapter.showProgress()
        assertFalse(adapter.hasLastPage())
        // With two payments, the progress row sits at position 2.
        assertTrue(rowAt(2).findViewById<View>(R.id.progress) is ProgressBar)

        adapter.showError()
        // The count stays 3, so the error row takes the progress row's place instead of being
        // added after it.
        assertEquals(3, adapter.itemCount)
        rowAt(2).findViewById<Button>(R.id.retry).performClick()
        assertEquals(1, retries)
        // After retry is clicked, the last row is a progress row again.
        assertTrue(adapter.list.last() is ItemProgress)

        adapter.hideProgress()
        // The repeated "Связь" is dropped, leaving Аренда, Связь and Налоги at 0 to 2 and the
        // last-page message at 3.
        adapter.addItems(listOf(Payment("Связь"), Payment("Налоги")))
        adapter.showLastPageMessage("Больше платежей нет")
        assertEquals(listOf("Аренда", "Связь", "Налоги"), adapter.list.filterIsInstance<Payment>().map { it.name })
        assertEquals("Больше платежей нет", rowAt(3).findViewById<TextView>(R.id.message).text.toString())
        assertEquals("Налоги", (rowAt(2) as TextView).text.toString())
    }

    @Test
    fun anAppendedPageIsReportedAsInsertedRows() {
        adapter.addItems(listOf(Payment("Аренда"), Payment("Связь")))
        val inserted = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        adapter.addItems(listOf(Payment("Связь"), Payment("Налоги")))
        // Only one row, "Налоги" at position 2, is reported as inserted, since the duplicate is
        // not added.
        assertEquals(listOf(2 to 1), inserted)
    }

    @Test
    fun progressNeedsContentAndIsNotDoubled() {
        // Progress is not shown on an empty list, and a second showProgress adds no second row: 1
        // payment plus 1 progress row gives 2.
        adapter.showProgress()
        assertEquals(0, adapter.itemCount)
        adapter.addItems(listOf(Payment("Аренда")))
        adapter.showProgress()
        adapter.showProgress()
        assertEquals(2, adapter.itemCount)
    }

    @Test
    fun composePaginatorLoadsPagesAndRetriesFailedKey() = runBlocking {
        // Each entry is the (initial, loading) pair passed to onLoaderStateUpdated.
        val loader = mutableListOf<Pair<Boolean, Boolean>>()
        val loaded = mutableListOf<String>()
        var failNext = false
        val paginator = BusinessModelPaginator(
            initialKey = 1,
            onLoaderStateUpdated = { initial, loading -> loader += initial to loading },
            onRequest = { _, key -> if (failNext) error("timeout") else "page $key" },
            getNextKey = { page -> page.removePrefix("page ").toInt() + 1 },
            onLoaded = { page, _ -> loaded += page },
        )

        // Loads key 1; the next call fails with IllegalStateException, which reaches the caller;
        // the retry loads key 2; after reset, the next load is key 1 again.
        paginator.loadNext()
        failNext = true
        assertThrows(IllegalStateException::class.java) { runBlocking { paginator.loadNext() } }
        failNext = false
        paginator.loadNext()
        paginator.reset()
        paginator.loadNext()

        assertEquals(listOf("page 1", "page 2", "page 1"), loaded)
        // Only the first call counts as an initial load; entries 2 to 5 are non-initial and
        // alternate between starting and finishing.
        assertEquals(true to true, loader.first())
        assertEquals(listOf(false to true, false to false, false to true, false to false), loader.subList(2, 6))
    }

    @Test
    fun composePaginatorSkipsLoadNextWhileAPageIsDelivered() = runBlocking {
        val requested = mutableListOf<Int>()
        val paginator = BusinessModelPaginator(
            initialKey = 1,
            onLoaderStateUpdated = { _, _ -> },
            onRequest = { _, key -> requested += key; "page $key" },
            getNextKey = { page -> yield(); page.removePrefix("page ").toInt() + 1 },
            onLoaded = { _, _ -> },
        )

        // The list end is reached again while the first page is still being delivered.
        joinAll(launch { paginator.loadNext() }, launch { paginator.loadNext() })

        // Only key 1 was requested, so the second loadNext did nothing.
        assertEquals(listOf(1), requested)
    }
}
