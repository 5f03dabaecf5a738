/*
 * Turns a raw product id string into a ProductCode by comparing it with each known code's
 * toString, falling back to an UnknownCode that keeps the unmatched id.
 */
package ru.calrerel.dbosme.products.api.data.model

import ru.calrerel.dbosme.products.api.domain.model.ProductCode

internal object ProductsMapper {
    /**
     * The comparison is exact, case-sensitive string equality, tried in the listed order, so the
     * first code whose toString equals id wins.
     */
    fun getProductCodeForId(id: String): ProductCode =
        when(id) {
            ProductCode.CreditPro.toString() -> ProductCode.CreditPro
            ProductCode.CorpCard.toString() -> ProductCode.CorpCard
            ProductCode.Acquiring.toString() -> ProductCode.Acquiring
            ProductCode.PayrollProject.toString() -> ProductCode.PayrollProject
            ProductCode.EUS.toString() -> ProductCode.EUS
            ProductCode.Factoring.toString() -> ProductCode.Factoring
            ProductCode.Deposit.toString() -> ProductCode.Deposit
            ProductCode.PercentToBalance.toString() -> ProductCode.PercentToBalance
            ProductCode.Ved.toString() -> ProductCode.Ved
            ProductCode.TaxBox.toString() -> ProductCode.TaxBox
            ProductCode.Samozanyatye.toString() -> ProductCode.Samozanyatye
            ProductCode.VirtualCard.toString() -> ProductCode.VirtualCard
            ProductCode.AccountsCreate.toString() -> ProductCode.AccountsCreate
            ProductCode.SBP.toString() -> ProductCode.SBP
            else -> {
                // For example, an id matching none of the fourteen listed codes yields
                // UnknownCode(actualCode = id), so this function never returns null.
                ProductCode.UnknownCode(actualCode = id)
            }
        }
}
