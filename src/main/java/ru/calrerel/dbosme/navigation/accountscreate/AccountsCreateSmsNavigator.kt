/*
 * Lets the account creation SMS screen end its flow. It navigates back up to the account creation
 * destination in the framework navigation graph, using the fragment it was built with.
 */
package ru.calrerel.dbosme.navigation.accountscreate

import ru.calrerel.dbosme.accountscreate.navigation.IAccountsCreateSmsNavigator
import ru.calrerel.dbosme.accountscreate.presentation.fragment.AccountsCreateSmsFragment
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator

internal class AccountsCreateSmsNavigator(
    private val fragment: AccountsCreateSmsFragment
) : BaseNavigator(), IAccountsCreateSmsNavigator {
    override fun closeFlow() {
        // The destination id comes from the framework R class, so it must stay in the same
        // navigation graph as the SMS fragment.
        navigateUpToDestination(fragment, R.id.accountsCreateFragment, true)
    }
}
