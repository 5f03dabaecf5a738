package ru.calrerel.dbosme.mainscreen.view

import kotlin.jvm.internal.FunctionReference
import ru.calrerel.dbosme.core.data.BaseStateViewModel

/**
 * Callable reference bound to the view model's onAccountsLoadError, taking one argument; the name
 * and signature strings must match that method.
 */
internal class GetAccountsErrorHandler(viewModel: MainScreenViewModel) :
    FunctionReference(
        1,
        viewModel,
        MainScreenViewModel::class.java,
        "onAccountsLoadError",
        "onAccountsLoadError(Lru/calrerel/dbosme/core/data/BaseStateViewModel\$Error;)V",
        0
    ),
    (BaseStateViewModel.Error) -> Unit {
    override fun invoke(error: BaseStateViewModel.Error) {
        (receiver as MainScreenViewModel).onAccountsLoadError(error)
    }
}
