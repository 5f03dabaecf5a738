/*
 * Reports whether there is more than one banner by reading the list's size on each call, so zero
 * or one banner gives false.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import ru.calrerel.dbosme.products.api.domain.model.ShowcaseBannerEntity

private class ShowIndicatorProvider(
    private val elements: List<ShowcaseBannerEntity>,
) : () -> Boolean {
    override fun invoke(): Boolean = elements.size > 1
}
