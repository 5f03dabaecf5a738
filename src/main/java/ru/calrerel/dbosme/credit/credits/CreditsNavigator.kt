/*
 * Routes from the credits screen to a contract's details, tranche or limits screens.
 */
package ru.calrerel.dbosme.credit.credits

public interface CreditsNavigator {

    public fun navigateToDetails(contractId: String)

    public fun navigateToTranche(contractId: String)

    public fun navigateToLimits(contractId: String, currencyCode: String)
}
