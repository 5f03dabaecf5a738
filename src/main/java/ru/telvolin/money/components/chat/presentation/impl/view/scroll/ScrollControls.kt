/*
 * Scroll-driven controls of the chat screen. ScrollButton turns list positions into show or hide
 * calls for its own button and passes the same call to each companion, such as UnreadBadge.
 * DividerController toggles the divider from scroll states. ScrollButton and DividerController
 * subscribe at construction and dispose in destroy.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.scroll

import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.telvolin.money.components.chat.databinding.ChatScreenBinding

/** Count of unread messages, shown next to the scroll button while there are any. */
internal class UnreadBadge(
    private val binding: ChatScreenBinding,
    scrollStates: Observable<ScrollState>,
) : ScrollLifecycle, ScrollVisibility {
    /**
     * Count and shown are kept apart: the badge is visible only when it is shown and the count is
     * above zero. A count of 3 set while hidden stays GONE until show().
     */
    private var count = 0
    private var shown = false

    fun setCount(count: Int) {
        this.count = count
        render()
    }

    override fun show() {
        shown = true
        render()
    }

    override fun hide() {
        shown = false
        render()
    }

    /**
     * The work is posted to the view's queue, and the lambda reads count and shown when it runs.
     * Calls in quick succession therefore render the latest values.
     */
    private fun render() = binding.emptyText.post {
        binding.emptyText.text = count.toString()
        binding.emptyText.visibility = if (shown && count > 0) View.VISIBLE else View.GONE
    }

    override fun destroy() = Unit
}

/** Button back to the newest message, shown (with its companions) while the list is away from its end. */
internal class ScrollButton(
    private val binding: ChatScreenBinding,
    scrollStates: Observable<ScrollState>,
    scrollPosition: Observable<Int>,
    private val companions: List<ScrollVisibility>,
) : ScrollLifecycle, ScrollVisibility {
    /**
     * Position 0 is the end the button scrolls back to, so any larger position means the list is
     * away from it. distinctUntilChanged passes only changes: positions 0, 5, 7, 0 give hide,
     * show, hide. Views are touched only on the main thread.
     */
    private val subscription = scrollPosition
        .map { it > 0 }
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { away -> if (away) show() else hide() }

    init {
        binding.photoImage.setOnClickListener { binding.messagesList.smoothScrollToPosition(0) }
        // The button starts hidden. A first position of 0 also emits false and calls hide, which
        // hides the companions as well.
        binding.photoImage.visibility = View.GONE
    }

    override fun show() {
        binding.photoImage.visibility = View.VISIBLE
        companions.forEach { it.show() }
    }

    override fun hide() {
        binding.photoImage.visibility = View.GONE
        companions.forEach { it.hide() }
    }

    override fun destroy() = subscription.dispose()
}

/** Divider above the input, shown while the list is being scrolled. */
internal class DividerController(
    private val binding: ChatScreenBinding,
    scrollStates: Observable<ScrollState>,
) : ScrollLifecycle {
    /**
     * Unchanged emissions are dropped. Started shows the divider, and any other state makes it
     * INVISIBLE, which keeps its space in the layout.
     */
    private val subscription = scrollStates
        .filter { it != ScrollState.Unchanged }
        .subscribe { binding.divider.visibility = if (it == ScrollState.Started) View.VISIBLE else View.INVISIBLE }

    override fun destroy() = subscription.dispose()
}
