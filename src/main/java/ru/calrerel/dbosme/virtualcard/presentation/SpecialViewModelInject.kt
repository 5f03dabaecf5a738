/*
 * Resolves the SMS confirmation view model through Koin's Android view model support when invoked,
 * so the same instance comes back for a given owner.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import android.content.ComponentCallbacks

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardSmsViewModel

/**
 * owner is a function rather than a value, so the store owner is produced only when invoke runs.
 */
class SpecialViewModelInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : Function0<VirtualCardSmsViewModel> {
    override fun invoke(): VirtualCardSmsViewModel {
        // getViewModel returns the existing instance from the owner's store if one exists, and
        // otherwise creates it with the given parameters.
        return callbacks.getViewModel(
            qualifier = qualifier,
            clazz = VirtualCardSmsViewModel::class,
            owner = owner,
            parameters = parameters
        )
    }
}
