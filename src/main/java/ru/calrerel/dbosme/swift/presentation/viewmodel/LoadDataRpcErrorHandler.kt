/*
 * Adapts the view model's RPC error handling into a plain function value, so each error passed in
 * goes straight to SwiftSenderViewModel.onRpcError.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.core.data.BaseStateViewModel

/** Передаёт ошибку [BaseStateViewModel.Error] в [SwiftSenderViewModel.onRpcError]. */
private class LoadDataRpcErrorHandler(
    private val receiver: SwiftSenderViewModel,
) : (BaseStateViewModel.Error) -> Unit {

    override fun invoke(error: BaseStateViewModel.Error) {
        receiver.onRpcError(error)
    }
}
