/*
 * Suspending wrapper that only delegates to the view model's getServicesLegacy.
 */
package ru.calrerel.dbosme.mainscreen.view

internal suspend fun MainScreenViewModel.getServicesLegacyForAccounts() {
  getServicesLegacy()
}
