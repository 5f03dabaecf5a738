/*
 * Resolves the MoreViewModel from the Koin container of the given component, with the optional
 * qualifier and parameters. A fresh lookup happens on each invoke.
 */
package ru.calrerel.dbosme.more.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MoreViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MoreViewModel {
    override fun invoke(): MoreViewModel =
        callbacks.getKoin().get(MoreViewModel::class, qualifier, parameters)
}
