/*
 * Resolves the account-selection sheet launcher from the Koin scope of an Android component as a
 * zero-argument function. The optional qualifier and parameters given at construction are
 * forwarded to the lookup on every call.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi

class FragmentVirtualCardProcessingSelectAccountSheetLauncherInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SelectAccountSheetLauncherApi {
    override fun invoke(): SelectAccountSheetLauncherApi {
        return componentCallbacks.getKoinScope().get(SelectAccountSheetLauncherApi::class, qualifier, parameters)
    }
}
