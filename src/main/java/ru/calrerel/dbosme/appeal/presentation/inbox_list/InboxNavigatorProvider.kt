/*
 * Function value that looks up an IAppealNavigator in the component's Koin container each time it
 * is called.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.appeal.navigation.IAppealNavigator

class InboxNavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier : Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IAppealNavigator {
    /**
     * Qualifier and parameters pass through unchanged; null means an unqualified definition and no
     * arguments.
     */
    override fun invoke(): IAppealNavigator = callbacks.getKoin().get(IAppealNavigator::class, qualifier, parameters)
}
