/*
 * Looks up an IBaseNavigator in the Koin container reachable from the component, using the given
 * qualifier and parameters. A new lookup runs on every invoke, and the result is typed Any?, so
 * callers must cast it.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

class InjectBaseNavigator(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Koin throws when no definition matches the type and qualifier.
        return callbacks.getKoin().get(IBaseNavigator::class, qualifier, parameters)
    }
}
