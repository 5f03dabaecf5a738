/*
 * Binds onRpcError of one SwiftRecipientViewModel to a one-argument callable that takes a
 * BaseStateViewModel.Error.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import kotlin.jvm.internal.FunctionReference
import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class OnRpcErrorReference(receiver: SwiftRecipientViewModel) :
    FunctionReference(1, receiver, SwiftRecipientViewModel::class.java, "onRpcError", "onRpcError(Lru/calrerel/dbosme/core/data/BaseStateViewModel\$Error;)V", 0),
    Function1<BaseStateViewModel.Error, Any?> {
    /**
     * Forwards the error unchanged; the cast holds because the constructor only accepts a
     * SwiftRecipientViewModel.
     */
    override fun invoke(p1: BaseStateViewModel.Error) {
        (receiver as SwiftRecipientViewModel).onRpcError(p1)
    }
}
