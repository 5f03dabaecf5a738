/*
 * Draws each state item emitted for a buttons row. A FileItem hides contentLayout and rebuilds one
 * styled TextView chip per button of the ChatState the renderer was built with, and a TextItem
 * only shows contentLayout again. ButtonsUpdater creates one renderer per subscription and feeds
 * it on the main thread.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.telvolin.money.components.chat.ChatStyleIds
import ru.telvolin.money.components.chat.databinding.ChatChipsBinding
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.api.ChatView.ChatState.Item as ChatState
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem
import ru.telvolin.money.uikit.ext.hide
import ru.telvolin.money.uikit.ext.show

internal class ButtonsRenderer(
    private val delegate: AdapterDelegateViewBindingViewHolder<ChatListItem.ButtonsItem, ChatChipsBinding>,
    private val state: ChatView.ChatState
) : (ChatState) -> Unit {

    override fun invoke(newState: ChatState) { render(newState) }

    private fun render(state: ChatState) {
        when (state) {
            is ChatState.FileItem -> {
                delegate.binding.contentLayout.hide()
                // Clearing first stops chips from piling up when several FileItems arrive for the
                // same row.
                delegate.binding.chipsLayout.removeAllViews()

                // this.state is the constructor's ChatState, whose buttons drive the chips; inside
                // render, the parameter named state shadows it.
                for (button in this.state.buttons) {
                    // Wrapping the holder's context with ChatStyleIds.buttonStyle gives each chip
                    // that style as it is created.
                    val view = TextView(ContextThemeWrapper(delegate.context, ChatStyleIds.buttonStyle)).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        text = button.text
                        // A tap marks this chip selected and passes its button to select on the
                        // FileItem being rendered, not on the constructor's state.
                        setOnClickListener {
                            isSelected = true
                            state.select(button)
                        }
                        // Every chip starts unselected, and tapping one does not unselect the
                        // others.
                        isSelected = false
                    }

                    delegate.binding.chipsLayout.addView(view)
                }
            }
            is ChatState.TextItem -> {
                // Chips that are already in chipsLayout stay in place here.
                delegate.binding.contentLayout.show()
            }
        }
    }

}
