/*
 * Fires the load callback when a downward scroll reaches the end of the list, and can hide the
 * keyboard once dragging starts. Each scroll event reads positions fresh from the given
 * LinearLayoutManager; the fields only cache that reading.
 */
package ru.calrerel.dbosme.framework.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.money.uikit.ext.activity
import ru.calrerel.dbosme.framework.utils.KeyboardUtil

/**
 * Лисенер для реализации пагинации
 */
class PaginationScrollListener(
    private val hideKeyboardOnScroll: Boolean,
    private val layoutManager: LinearLayoutManager,
    private val shouldLoadNextPageCallback: () -> Unit
) : RecyclerView.OnScrollListener() {
    private var visibleItems = 0
    private var firstVisibleItemPosition = 0
    private var offset = 0

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)
        visibleItems = layoutManager.childCount
        firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // offset holds the total item count, not a scroll offset.
        offset = layoutManager.itemCount
        // For example, first visible 15 plus 5 visible children reaches 20 items, so the callback
        // fires. No flag here stops repeat calls while the end stays in view.
        if (dy > 0 && (firstVisibleItemPosition + visibleItems) >= offset) {
            shouldLoadNextPageCallback()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (hideKeyboardOnScroll && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Прячем клавиатуру во время скролла
            KeyboardUtil.keyboardHide(recyclerView.activity?.currentFocus)
        }
    }
}
