package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.telvolin.money.components.chat.databinding.MtsMoneyChatItemHelloBinding

/**
 * Forwards to the generated binding's inflate with the given attach flag.
 */
internal object HelloInflater : (LayoutInflater, ViewGroup?, Boolean) -> MtsMoneyChatItemHelloBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        MtsMoneyChatItemHelloBinding.inflate(layoutInflater, parent, attachToParent)
}
