/*
 * Extends IBaseNavigator with a single navigation call keyed by a poll id.
 */
package ru.calrerel.dbosme.statement.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IStatementNavigator : IBaseNavigator {

    fun navigateToPollFragment(pollId: String)
}
