/*
 * Builds the function that gets the deposit-create details view model from the holder. It combines
 * a qualifier, an owner producer and optional parameters, and passes the owner producer along as a
 * function rather than calling it here.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class ViewModelLazyProvider(
    private val holder: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    /**
     * The view model class is fixed to DepositCreateDetailsViewModel, so only the qualifier, owner
     * and parameters vary between instances.
     */
    override fun invoke(): ViewModel =
        holder.a(
            qualifier,
            DepositCreateDetailsViewModel::class,
            ownerProducer,
            parameters,
        )
}
