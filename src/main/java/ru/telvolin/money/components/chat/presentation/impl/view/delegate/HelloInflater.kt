/*
 * Wraps ChatHeaderBinding.inflate as a function object, so the delegate factory can use it as its
 * view binding creator.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.telvolin.money.components.chat.databinding.ChatHeaderBinding

internal object HelloInflater : (LayoutInflater, ViewGroup?, Boolean) -> ChatHeaderBinding {
    /**
     * attachToParent passes straight through, and HelloDelegate passes false.
     */
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        ChatHeaderBinding.inflate(layoutInflater, parent, attachToParent)
}
