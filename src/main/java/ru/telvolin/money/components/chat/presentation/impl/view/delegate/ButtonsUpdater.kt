package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import ru.telvolin.money.components.chat.databinding.ChatChipsBinding
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem

internal class ButtonsUpdater(
    private val delegate: AdapterDelegateViewBindingViewHolder<ChatListItem.ButtonsItem, ChatChipsBinding>
) : (List<Any>) -> Unit {

    private var lastItem: ChatListItem.ButtonsItem? = null
    private var subscription: Disposable? = null

    init {
        // The stream is kept only while the row is in a window: a recycled, scrolled-off or
        // torn-down row drops it, and subscribes again when it is shown again.
        delegate.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = invoke(emptyList())
            override fun onViewDetachedFromWindow(v: View) {
                subscription?.dispose()
                lastItem = null
            }
        })
    }

    // Re-subscribes to the message states only when another item instance is bound
    override fun invoke(payloads: List<Any>) {
        // The check is by reference, so an equal but new item instance still resubscribes.
        if (lastItem === delegate.item) return

        lastItem = delegate.item
        // The previous stream is disposed before the new one starts, so an old message cannot
        // redraw this recycled row.
        subscription?.dispose()

        // With no lastInGroup, no stream is kept at all; the previous one is already disposed.
        val state = lastItem?.message ?: return
        subscription = state.value
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = ButtonsRenderer(delegate, state))
    }
}
