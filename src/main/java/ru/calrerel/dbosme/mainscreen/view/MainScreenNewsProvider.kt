/*
 * Fetches a MainScreenNews from Koin on every invoke, using the container found through the
 * ComponentCallbacks with the held qualifier and parameters. Nothing is cached here, so the Koin
 * definition decides whether calls share an instance.
 */
package ru.calrerel.dbosme.mainscreen.view

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.news.api.presentation.MainScreenNews

class MainScreenNewsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val `parameters`: ParametersDefinition?,
) : Function0<MainScreenNews> {
  override operator fun invoke(): MainScreenNews =
      callbacks.getKoin().get(MainScreenNews::class, qualifier, parameters)
}
