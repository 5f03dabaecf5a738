package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.telvolin.money.components.chat.databinding.MtsMoneyChatItemContentBinding

/**
 * Forwards to the generated binding's inflate with the given attach flag.
 */
internal object ContentInflater : (LayoutInflater, ViewGroup?, Boolean) -> MtsMoneyChatItemContentBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        MtsMoneyChatItemContentBinding.inflate(layoutInflater, parent, attachToParent)
}
