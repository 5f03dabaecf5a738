/*
 * A function object that obtains PayrollProjectViewModel through Koin's getViewModel on the given
 * callbacks, with the qualifier, owner provider and parameters. The owner is handed over as a
 * function, so getViewModel resolves it rather than this class, and the result is returned as the
 * base ViewModel type.
 */
package ru.calrerel.dbosme.services.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PayrollProjectViewModelOwnerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return callbacks.getViewModel(
            qualifier,
            PayrollProjectViewModel::class,
            owner,
            parameters
        )
    }
}
