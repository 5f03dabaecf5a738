/*
 * Resolves an IFeatureToggleManager from the Koin container reachable through the given component
 * callbacks. It applies the optional qualifier and parameters. The lookup is repeated on each
 * invoke rather than cached.
 */
package ru.calrerel.dbosme.more.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager

class FeatureToggleManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IFeatureToggleManager {
    override fun invoke(): IFeatureToggleManager =
        callbacks.getKoin().get(IFeatureToggleManager::class, qualifier, parameters)
}
