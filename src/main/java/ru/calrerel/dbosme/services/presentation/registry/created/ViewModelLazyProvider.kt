/*
 * Resolves RegistryCreatedInfoViewModel through Koin's getViewModel when invoked, scoped to the
 * ViewModelOwner the owner function returns.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelLazyProvider(
    private val callbacks: ComponentCallbacks, 
    private val qualifier: Qualifier?, 
    private val owner: Function0<ViewModelOwner>,
    private val parameters: ParametersDefinition?
    ) : Function0<RegistryCreatedInfoViewModel> {
    /**
     * Because owner is a function rather than a value, finding the owner is deferred until this
     * call runs.
     */
    override fun invoke(): RegistryCreatedInfoViewModel =
        callbacks.getViewModel<RegistryCreatedInfoViewModel>(qualifier, owner, parameters)
}
