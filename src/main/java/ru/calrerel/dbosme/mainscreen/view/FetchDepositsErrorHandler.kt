package ru.calrerel.dbosme.mainscreen.view

import kotlin.jvm.internal.FunctionReference
import ru.calrerel.dbosme.core.data.BaseStateViewModel

/**
 * Callable reference bound to the view model's onDepositsLoadError, taking one argument; the name
 * and signature strings must match that method.
 */
internal class FetchDepositsErrorHandler(viewModel: MainScreenViewModel) :
    FunctionReference(
        1,
        viewModel,
        MainScreenViewModel::class.java,
        "onDepositsLoadError",
        "onDepositsLoadError(Lru/calrerel/dbosme/core/data/BaseStateViewModel\$Error;)V",
        0
    ),
    (BaseStateViewModel.Error) -> Unit {
    override fun invoke(error: BaseStateViewModel.Error) {
        (receiver as MainScreenViewModel).onDepositsLoadError(error)
    }
}
