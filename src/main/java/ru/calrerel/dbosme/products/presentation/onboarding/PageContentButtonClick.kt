/*
 * Handles an offer button click. If takeIfNotEmpty keeps the model's click URL, the URL goes to
 * onUrlClicked first and is then reported with the title. Otherwise the title is reported with
 * null, because the elvis branch runs only when there is no URL.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import ru.calrerel.dbosme.products.api.domain.model.OfferInfoModel

internal class PageContentButtonClick(
    private val model: OfferInfoModel,
    private val onButtonClicked: (String, String?) -> Unit,
    private val title: String,
    private val onUrlClicked: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        model.buttonClickUrl?.takeIfNotEmpty()?.let { url ->
            onUrlClicked(url)
            onButtonClicked(title, url)
        } ?: onButtonClicked(title, null)
    }
}
