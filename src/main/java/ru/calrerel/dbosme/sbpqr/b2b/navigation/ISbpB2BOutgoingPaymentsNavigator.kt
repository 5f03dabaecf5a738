/*
 * Navigation contract for outgoing B2B payments that adds a filter-screen route.
 */
package ru.calrerel.dbosme.sbpqr.b2b.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ISbpB2BOutgoingPaymentsNavigator : IBaseNavigator {
	fun navigateToFilter()
}
