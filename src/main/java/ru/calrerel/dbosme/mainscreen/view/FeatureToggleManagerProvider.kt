/*
 * Resolves an IFeatureToggleManager from the Koin container reachable through the given
 * ComponentCallbacks each time it is invoked, passing the stored qualifier and parameters straight
 * to the lookup.
 */
package ru.calrerel.dbosme.mainscreen.view

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager

class FeatureToggleManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val `parameters`: ParametersDefinition?,
) : Function0<IFeatureToggleManager> {
  override operator fun invoke(): IFeatureToggleManager =
      callbacks.getKoin().get(IFeatureToggleManager::class, qualifier, parameters)
}
