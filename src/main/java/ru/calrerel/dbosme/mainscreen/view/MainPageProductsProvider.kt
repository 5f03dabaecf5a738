/*
 * Resolves the main page products component from Koin each time it is invoked, using the component
 * callbacks, qualifier and parameter definition passed in at construction.
 */
package ru.calrerel.dbosme.mainscreen.view

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.products.api.presentation.MainPageProducts

class MainPageProductsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MainPageProducts {

    override fun invoke(): MainPageProducts = callbacks.getKoin().get(MainPageProducts::class, qualifier, parameters)

}
