/*
 * Suspending hooks for three main-screen clicks: account, deposit and all products.
 */
package mainscreen.api.analytics

interface MainScreenAnalytics {
    suspend fun onOpenAccountClick()
    suspend fun onOpenDepositClick()
    suspend fun onOpenAllProductsClick()
}
