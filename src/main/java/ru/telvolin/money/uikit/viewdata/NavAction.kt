/*
 * The navigation actions are hidden, back, close and Menu2.
 */
package ru.telvolin.money.uikit.viewdata

sealed class NavAction {
    object Hidden : NavAction()
    object Back : NavAction()
    object Close : NavAction()
    object Menu2 : NavAction()
}
