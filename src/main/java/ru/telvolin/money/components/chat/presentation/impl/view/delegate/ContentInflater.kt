/*
 * Wraps ChatEmptyBinding.inflate as a function object, so the delegate factory can use it as its
 * view binding creator.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.telvolin.money.components.chat.databinding.ChatEmptyBinding

internal object ContentInflater : (LayoutInflater, ViewGroup?, Boolean) -> ChatEmptyBinding {
    /**
     * attachToParent is passed through unchanged, and ContentDelegate passes false.
     */
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        ChatEmptyBinding.inflate(layoutInflater, parent, attachToParent)
}
