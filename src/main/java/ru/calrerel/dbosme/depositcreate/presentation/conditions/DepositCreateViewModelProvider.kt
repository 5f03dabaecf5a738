/*
 * Resolves DepositCreateViewModel through Koin's getViewModel on each invoke. The call passes the
 * stored qualifier, the owner supplier and the parameters, and the class to build is fixed to
 * DepositCreateViewModel.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DepositCreateViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : Lambda<DepositCreateViewModel>(0), () -> DepositCreateViewModel {
    override fun invoke(): DepositCreateViewModel {
        // The view model lives in the owner's ViewModelStore, so repeated calls on the same owner
        // return the existing instance.
        return callbacks.getViewModel(qualifier, DepositCreateViewModel::class, owner, parameters)
    }
}
