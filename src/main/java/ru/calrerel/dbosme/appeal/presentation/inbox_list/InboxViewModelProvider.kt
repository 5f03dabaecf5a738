/*
 * Function value resolving AppealInboxViewModel through Koin, scoped to the owner supplied by the
 * owner function.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InboxViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier : Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    /**
     * The owner lambda is passed unevaluated, so the store is chosen when Koin resolves the view
     * model, not when this provider is built.
     */
    override fun invoke(): ViewModel = callbacks.getViewModel(
        qualifier = qualifier,
        clazz = AppealInboxViewModel::class,
        owner = owner,
        parameters = parameters
    )
}
