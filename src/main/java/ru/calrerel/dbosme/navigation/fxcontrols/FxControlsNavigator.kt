/*
 * Implements IFxControlsNavigator for the FX controls fragment, resolving the host's
 * OnNavigationListener from the fragment's context at construction, which throws if that context
 * is null or is not a listener.
 */
package ru.calrerel.dbosme.navigation.fxcontrols

import ru.calrerel.dbosme.fxcontrols.navigation.IFxControlsNavigator
import ru.calrerel.dbosme.fxcontrols.presentation.fragment.FxControlsFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

internal class FxControlsNavigator(
    fragment: FxControlsFragment
) : BaseNavigator(), IFxControlsNavigator {
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToFundsTransferring() {
    }

}
