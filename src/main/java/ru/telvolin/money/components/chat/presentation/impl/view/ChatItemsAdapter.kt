/*
 * Keeps the chat's RecyclerView list of ChatListItem rows, draws each row through the delegate
 * that matches its type, and supplies sticky date headers from DateDividerItem rows. New items are
 * appended at the end by addItems, which places a divider after each day's run of items. History
 * messages from applyItemChange are inserted at index 0. Typing and placeholder rows are added and
 * removed at the two ends of the list. Each mutation casts the items list to MutableList, edits it
 * in place and sends the matching fine-grained notify call. Group flags on neighbouring messages
 * of the same kind are updated as rows are inserted.
 */
package ru.telvolin.money.components.chat.presentation.impl.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.telvolin.money.components.chat.R
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem.Companion.toItems
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem.Companion.toItemsFromState
import ru.telvolin.money.components.chat.presentation.impl.view.date.DateHeaderAdapter
import ru.telvolin.money.components.chat.presentation.impl.view.date.DateItemDelegate
import ru.telvolin.money.components.chat.presentation.impl.view.delegate.ButtonsDelegate
import ru.telvolin.money.components.chat.presentation.impl.view.delegate.ContentDelegate
import ru.telvolin.money.components.chat.presentation.impl.view.delegate.HelloDelegate
import ru.telvolin.money.components.chat.presentation.impl.view.delegate.OutgoingTextDelegates
import ru.telvolin.money.components.chat.presentation.impl.view.delegate.createDelegate
import ru.telvolin.money.components.chat.presentation.impl.view.delegate.createErrorDelegate
import ru.telvolin.money.components.chat.presentation.impl.view.delegate.createFileDelegate
import ru.telvolin.money.components.chat.presentation.impl.view.delegate.createImageDelegate
import ru.telvolin.money.components.chat.presentation.impl.view.delegate.createIncomingImageDelegate
import ru.telvolin.money.components.chat.presentation.impl.view.delegate.createIncomingTextDelegate
import ru.telvolin.money.components.chat.presentation.impl.view.delegate.createProgressDelegate
import ru.telvolin.money.components.chat.presentation.impl.view.delegate.createSystemDelegate

/**
 * All delegates except the date divider's are passed to the base constructor. intentHandler goes
 * to the five delegates that can send actions, and container goes to the two image delegates.
 */
class ChatItemsAdapter(
    intentHandler: (ChatView.Action) -> Unit,
    container: View,
) :
    ListDelegationAdapter<List<ChatListItem>>(
        createIncomingTextDelegate(intentHandler),
        createIncomingImageDelegate(intentHandler, container),
        createImageDelegate(intentHandler, container),
        createFileDelegate(intentHandler),
        OutgoingTextDelegates.createDelegate(intentHandler),
        createSystemDelegate(),
        HelloDelegate.createDelegate(),
        createProgressDelegate(),
        createErrorDelegate(),
        createDelegate(),
        ContentDelegate.createDelegate(),
        ButtonsDelegate.createDelegate(),
    ), DateHeaderAdapter {

    /**
     * One DateItemDelegate serves as the divider row delegate registered in init and also formats
     * the sticky header text in bindHeader.
     */
    private val dateFormatter = DateItemDelegate()

    /**
     * Registered here because the delegate comes from an instance field, which cannot be used in
     * the superclass constructor call.
     */
    init {
        delegatesManager.addDelegate(dateFormatter.createDelegate())
    }

    /**
     * Returns the position whose date should show in the sticky header for the item at
     * startPosition, or -1. If the start item is a divider touching the top edge, it is used;
     * otherwise the nearest divider in the scan direction is taken.
     */
    override fun findHeaderPosition(startPosition: Int, layoutManager: LinearLayoutManager): Int {
        // The scan goes toward higher positions when reverseLayout is true and toward lower ones otherwise.
        val scanUp = !layoutManager.reverseLayout

        // Check if top item is the actual one
        layoutManager.findViewByPosition(startPosition)?.let {
            // If findViewByPosition() yields nothing for startPosition, the result is -1. The start item is the
            // header only if it is a divider whose top is at or above 0.
            if (it.top <= 0 && isHeader(startPosition)) {
                return startPosition
            }
        } ?: return -1

        // The step happens inside the loop condition, so startPosition is never tested again. With
        // reverseLayout false and startPosition 5, the loop tests 4, 3, 2, 1, 0; with
        // reverseLayout true, it tests 6 up to items.size - 1.
        var i = startPosition
        while (if (scanUp) {
                i--; i >= 0
            } else {
                i++; i < items!!.size
            }
        ) {
            if (isHeader(i) && i != startPosition) {
                return i
            }
        }

        // Also reached when no divider lies in the scan direction.
        return -1
    }

    override fun isHeader(position: Int): Boolean {
        // Requires items to be set; the header methods all read the list through !!.
        return items!![position] is ChatListItem.DateDividerItem
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        // Every header uses the same layout, whatever its position.
        return R.layout.messaging_sticky_header
    }

    override fun bindHeader(view: View, headerPosition: Int) {
        // A position that is not a DateDividerItem leaves the header view as it was.
        val header = items!![headerPosition] as? ChatListItem.DateDividerItem ?: return
        val text = view.findViewById<TextView>(R.id.text)
        text.text = dateFormatter.formatDate(view.context, header.date)
    }

    /**
     * Disposes the progress subscription of each incoming file still in LoadingState and skips
     * items in other states. The list itself is not changed, so no notify call is made.
     */
    fun cancelPendingRequests() {
        items!!.forEach {
            val fileItem = it as? ChatListItem.MessageItem.IncomingFileItem ?: return@forEach
            when (val state = fileItem.content.state) {
                is ChatListItem.MessageItem.IncomingFileItem.LoadingState -> {
                    state.progressSubscription?.dispose()
                }
                else -> {}
            }
        }
    }

    /**
     * Appends itemsToAdd after the current rows and keeps one divider after each day's run of
     * dated items, with a closing divider at the end for the newest day. The old closing divider
     * is taken out first so that new items of the same day continue that run. Everything from
     * count onward is then reported in one range insert.
     */
    fun addItems(itemsToAdd: List<ChatListItem>) {
        if (items == null) {
            items = ArrayList()
        }
        // Day of the last message now in the list; each new dated item is compared with it to
        // decide where a divider goes.
        var lastDate =
            items!!.filterIsInstance<ChatListItem.MessageItem>()
                .lastOrNull()?.date?.toLocalDate()

        val count: Int
        (items as MutableList<ChatListItem>)
            .run {
                // Searches from the end for the last divider; after previous() returns it,
                // nextIndex() is that divider's own index.
                val divider = listIterator(size)
                var dividerPosition = -1
                loop@ while (divider.hasPrevious()) {
                    when (divider.previous()) {
                        is ChatListItem.DateDividerItem -> {
                            dividerPosition = divider.nextIndex()
                            break@loop
                        }
                        else -> {}
                    }
                }
                var removedDivider: ChatListItem? = null
                if (dividerPosition >= 0) {
                    // The removal is reported at once because the later range insert only covers
                    // positions from count onward.
                    removedDivider = removeAt(dividerPosition)
                    notifyItemRemoved(dividerPosition)
                }

                // First index of the appended range, taken after the divider removal.
                count = itemCount

                itemsToAdd.forEach { newItem ->
                    // date divider
                    (newItem as? ChatListItem.DatedItem)?.date
                        ?.let { date ->
                            val newDate = date.toLocalDate()
                            // A divider for the earlier day is added before the first item of a
                            // new day. Example: existing messages of day A plus new messages A, A,
                            // B give ..., A, A, A, divider(A), B, and then divider(B) at the end.
                            // With no earlier date, only the date is recorded.
                            when {
                                lastDate != null -> {
                                    if (newDate != lastDate) {
                                        add(ChatListItem.DateDividerItem(lastDate!!))
                                        lastDate = newDate
                                    }
                                }
                                else -> {
                                    lastDate = newDate
                                }
                            }
                        }

                    // Each grouped item starts as a group of one and joins the row just before it
                    // if that row is a message of the same kind. A divider added just before it
                    // ends the group, so a day change starts a new group.
                    if (newItem is ChatListItem.GroupPositionListener) {
                        newItem.markLastInGroup(true)
                        newItem.markFirstInGroup(true)
                        (lastOrNull() as? ChatListItem.MessageItem)?.let {
                            // previous message of the same kind
                            if (newItem.isSameKind(it)) {
                                it.markLastInGroup(false)
                                newItem.markFirstInGroup(false)
                                // Only a row shown before this call needs its own change notice;
                                // rows added earlier in this call fall inside the range insert at
                                // the end.
                                if (size == count) { // that wasn't updated yet
                                    notifyItemChanged(lastIndex)
                                }
                            }
                        }
                    }

                    add(newItem)
                }

                // Without a new MessageItem the closing divider below is not added, so the trailing
                // divider is put back for the current date.
                if (itemsToAdd.none { it is ChatListItem.MessageItem }) {
                    removedDivider?.let { add(lastDate?.let { date -> ChatListItem.DateDividerItem(date) } ?: it) }
                }
            }

        // date divider for the last added message
        (itemsToAdd.filterIsInstance<ChatListItem.MessageItem>().lastOrNull())
            ?.let {
                (items as MutableList<ChatListItem>).add(ChatListItem.DateDividerItem(it.date.toLocalDate()))
            }

        // Example: 10 rows ending in a divider, plus 2 messages of the same day. The divider at 9
        // is removed, count is 9, and positions 9 to 11 are inserted: two messages and a new
        // divider.
        super.notifyItemRangeInserted(count, itemCount - count)
    }

    fun reset() {
    }

    /**
     * Inserts the history entries of one backend message at index 0, one at a time, and skips
     * entries without a date. A divider follows an item whose day differs from the topmost dated
     * row, and same-kind neighbours are joined into one group.
     */
    private fun setMessagesFromHistory(messages: ChatBackend.ChatItem) {
        messages.toItems().forEach { item ->
            val date = (item as? ChatListItem.DatedItem)?.date?.toLocalDate()
            if (date == null) return@forEach
            when {
                items.isNullOrEmpty() -> {
                    // On an empty list the item is followed by a divider for messages.date. Later
                    // items from the same message go through the branch below.
                    items = mutableListOf(item, ChatListItem.DateDividerItem(messages.date.toLocalDate()))
                    super.notifyItemRangeInserted(0, 2)
                    return@forEach
                }
                else -> {
                    (items as MutableList<ChatListItem>).run {
                        // Topmost dated row, whose day the new item is compared against.
                        val lastMessageDate = (items!!.firstOrNull { it is ChatListItem.DatedItem } as? ChatListItem.DatedItem)
                        when {
                            // Two inserts at 0 leave the order item, divider(date), then the
                            // earlier rows.
                            date != lastMessageDate?.date?.toLocalDate() -> {
                                add(0, ChatListItem.DateDividerItem(date))
                                add(0, item)
                                super.notifyItemRangeInserted(0, 2)
                            }
                            else -> {
                                (item as? ChatListItem.GroupPositionListener)?.apply {
                                    markLastInGroup(true)
                                    markFirstInGroup(true)
                                    (items!!.firstOrNull())?.let {
                                        // The operator typing row stays on top. The new item takes
                                        // its slot at 0, reported as a change, and the typing row
                                        // is put back above it at 0. The item ends its group only
                                        // when the row that will sit below it is not a KindMarker.
                                        if (it is ChatListItem.OperatorTypingItem) {
                                            markLastInGroup(items!![1] !is ChatListItem.KindMarker)
                                            markFirstInGroup(false)
                                            this@run[0] = item
                                            super.notifyItemChanged(0)
                                            add(0, it)
                                            super.notifyItemInserted(0)
                                            return@forEach
                                        } else if (it is ChatListItem.GroupPositionListener && item.isSameKind(it)) {
                                            markLastInGroup(false)
                                            it.markFirstInGroup(false)
                                            super.notifyItemChanged(0)
                                        }
                                    }
                                }
                                add(0, item)
                                super.notifyItemInserted(0)
                            }
                        }
                        Unit
                    }
                }
            }
        }
    }

    /**
     * Only Message events change the list; every other event is ignored.
     */
    fun applyItemChange(item: ChatView.Event) {
        when (item) {
            is ChatView.Event.Message -> setMessagesFromHistory(item.message)
            else -> {}
        }
    }

    /**
     * Replaces the first keyed row whose key equals old.value with the rows built from new. The
     * old slot is reported as changed and any extra rows as inserted after it. If nothing is
     * built, the slot is reported removed; if no row matches, nothing happens. Example: replacing
     * at index 4 with 3 rows reports a change at 4 and 2 rows inserted at 5.
     */
    internal fun replaceItem(old: ChatView.Event, new: ChatView.Event) {
        var index: Int
        items!!.run {
            index = indexOfFirst { it is ChatListItem.KeyedItem && it.key == old.value }
            if (index >= 0) {
                (this as MutableList<ChatListItem>).removeAt(index)
                val reinserted = new.toItemsFromState()
                when {
                    reinserted.isEmpty() -> super.notifyItemRemoved(index)
                    else -> {
                        (this as MutableList<ChatListItem>).addAll(index, reinserted)
                        super.notifyItemChanged(index)
                        super.notifyItemRangeInserted(index + 1, reinserted.size - 1)
                    }
                }
            }
            Unit
        }
    }

    /**
     * Undoes setStatusText: drops the operator typing row at index 0 and, if a message now leads
     * the list, marks it first in its group again, since setStatusText had cleared that flag.
     */
    fun removeTopPlaceholder() {
        if (items?.firstOrNull() is ChatListItem.OperatorTypingItem) {
            (items as MutableList<ChatListItem>).removeAt(0)
            super.notifyItemRemoved(0)
            if (items!!.firstOrNull() is ChatListItem.KindMarker) {
                (items!![0] as? ChatListItem.MessageItem)?.run {
                    markFirstInGroup(true)
                    super.notifyItemChanged(0)
                }
            }
        }
    }

    /**
     * Removes the placeholder only when it is the last row; an empty or null list is left as it
     * is.
     */
    internal fun removeLastPlaceholder() {
        if (items.isNullOrEmpty()) return
        (items as MutableList<ChatListItem>).run {
            if (last() is ChatListItem.PlaceholderItem) {
                val position = lastIndex
                removeAt(position)
                super.notifyItemRemoved(position)
            } else {
                last()
            }
        }
    }

    /**
     * Appends a PlaceholderItem, creating the list if needed. No existing placeholder is looked
     * for, so each call adds one more.
     */
    internal fun showTypingIndicator() {
        if (items == null) {
            items = mutableListOf(ChatListItem.PlaceholderItem)
            super.notifyItemInserted(0)
            return
        }
        (items as MutableList<ChatListItem>).run {
            if (isNotEmpty()) {
                last()
            }

            add(ChatListItem.PlaceholderItem)
            super.notifyItemInserted(lastIndex)
        }
    }

    /**
     * The matching rows are collected first, so the loop never edits the list it iterates. Each
     * row's index is looked up again because earlier removals shift positions.
     */
    internal fun removeItems(itemsToRemove: List<ChatView.Event>) {
        items!!.filter {
            (it is ChatListItem.KeyedItem) && (itemsToRemove.any { remove -> it.key == remove.value })
        }.forEach {
            items!!.indexOf(it).also { position ->
                (items as MutableList<ChatListItem>).removeAt(position)
                super.notifyItemRemoved(position)
            }
        }
    }

    /**
     * Puts an operator typing row carrying avatarUrl at index 0, or only updates the avatar of one
     * already there; that return leaves the whole method. A message that was on top is no longer
     * first in its group, and removeTopPlaceholder restores the flag.
     */
    internal fun setStatusText(avatarUrl: String?) {
        if (items == null) {
            items = ArrayList()
        }
        items!!.run {
            (firstOrNull() as? ChatListItem.OperatorTypingItem)
                ?.let {
                    it.avatarUrl = avatarUrl
                    super.notifyItemChanged(0)
                    return
                }

            if (firstOrNull() is ChatListItem.KindMarker) {
                (items!![0] as? ChatListItem.MessageItem)?.let {
                    it.markFirstInGroup(false)
                    super.notifyItemChanged(0)
                }
            }

            (this as MutableList<ChatListItem>).add(
                0,
                ChatListItem.OperatorTypingItem(avatarUrl)
            )
            super.notifyItemInserted(0)
        }
    }

    /**
     * Requests a redraw with a Unit payload for each incoming file whose content equals content.
     * The scan runs on the calling thread; each notify call is posted to the Android main thread
     * with the index found during the scan.
     */
    fun updateContentState(content: ChatView.ChatScreen) {
        items!!
            .forEachIndexed { i, it ->
                if ((it as? ChatListItem.MessageItem.IncomingFileItem)?.content?.content == content) {
                    AndroidSchedulers.mainThread().scheduleDirect {
                        notifyItemChanged(i, Unit)
                    }
                }
            }
    }
}
