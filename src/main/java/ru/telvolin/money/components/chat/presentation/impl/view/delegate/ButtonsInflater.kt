/*
 * Wraps ChatChipsBinding.inflate as a function object, so the delegate factory can take it as its
 * view binding creator.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.telvolin.money.components.chat.databinding.ChatChipsBinding

internal object ButtonsInflater : (LayoutInflater, ViewGroup?, Boolean) -> ChatChipsBinding {
    /**
     * attachToParent is passed straight through, and ButtonsDelegate passes false.
     */
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        ChatChipsBinding.inflate(layoutInflater, parent, attachToParent)
}
