/*
 * Base navigator plus one extra call toward SMS confirmation.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ISbpB2BRegistrationNavigator : IBaseNavigator {
    fun navigateToSmsConfirm()
}
