/*
 * Obtains the processing view model through Koin's view model support as a zero-argument function.
 * The owner function supplies the store owner, and a function such as
 * FragmentVirtualCardProcessingViewModelProvider fits that slot.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel

class FragmentVirtualCardProcessingViewModelInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> VirtualCardProcessingViewModel {
    override fun invoke(): VirtualCardProcessingViewModel {
        // The owner goes to Koin as a function rather than being invoked here. The qualifier and
        // parameters are passed along with it.
        return this.componentCallbacks.getViewModel(
            this.qualifier,
            VirtualCardProcessingViewModel::class,
            owner,
            this.parameters
        )
    }
}
