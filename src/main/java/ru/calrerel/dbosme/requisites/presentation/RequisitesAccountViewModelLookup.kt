/*
 * Resolves a RequisitesAccountViewModel through Koin each time it is invoked, passing the stored
 * qualifier, owner supplier and parameters to getViewModel on the given ComponentCallbacks, so it
 * can serve wherever a no-argument supplier is expected.
 */
package ru.calrerel.dbosme.requisites.presentation

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.calrerel.dbosme.requisites.viewmodel.RequisitesAccountViewModel

internal class RequisitesAccountViewModelLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: ParametersDefinition?
) : Function0<RequisitesAccountViewModel> {
    /**
     * The owner is passed as a function, not as its result, so the ViewModel owner is produced
     * only inside getViewModel.
     */
    override operator fun invoke() = callbacks
            .getViewModel(
                qualifier,
                RequisitesAccountViewModel::class,
                owner,
                parameters
            )
}
