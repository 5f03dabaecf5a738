/*
 * Declares navigation for the product request flow: returning to the flow start, opening the
 * generated request form, deposit or credit flows, web and PDF documents, feedback and a result
 * screen.
 */
package ru.calrerel.dbosme.products.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.ProductCode

interface IProductsNavigator : IBaseNavigator {
    fun navigateUpToUserFlowStart()
    fun navigateToProductsRequestFragment(
        productCode: ProductCode.ProductCodeWithGeneratedUi,
        title: String,
        blocks: List<Block>
    )

    fun navigateToDepositCreate()

    fun navigateToCreditRequest(
        productCode: String
    )

    /**
     * Kotlin forbids overrides from redeclaring default values, so these null defaults apply to
     * every call made through this interface.
     */
    fun navigateToWeb(url: String, title: String? = null)

    fun navigateToPdf(url: String, title: String? = null, useExternalStorage: Boolean? = null)

    fun navigateToFeedback()
    fun navigateToResult(isSuccess: Boolean)
}
