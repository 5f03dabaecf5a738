/*
 * Resolves an IMoreNavigator from the Koin container of the given component, using the optional
 * qualifier and parameters. The lookup happens on each invoke.
 */
package ru.calrerel.dbosme.more.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.more.navigation.IMoreNavigator

class MoreNavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IMoreNavigator {
    override fun invoke(): IMoreNavigator =
        callbacks.getKoin().get(IMoreNavigator::class, qualifier, parameters)
}
