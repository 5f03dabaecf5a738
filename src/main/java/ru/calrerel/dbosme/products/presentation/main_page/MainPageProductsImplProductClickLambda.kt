/*
 * Exposes a stored click callback as a plain function object and forwards each call unchanged.
 */
package ru.calrerel.dbosme.products.presentation.main_page

internal class MainPageProductsImplProductClickLambda(
    private val onProductClicked: () -> Unit
) : () -> Unit {
    override fun invoke() = onProductClicked()
}
