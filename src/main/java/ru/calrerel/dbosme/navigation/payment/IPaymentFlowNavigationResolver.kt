/*
 * Maps launch arguments to a navigation target, or null when declined.
 */
package ru.calrerel.dbosme.navigation.payment

import android.os.Bundle

interface IPaymentFlowNavigationResolver {
    fun resolve(bundle: Bundle?): NavigationParams?
}
