/*
 * Maps a click offset in the conditions text to a URL annotation and passes that annotation's
 * value to the view model.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import androidx.compose.ui.text.AnnotatedString

/**
 * Opens the offer whose "URL" annotation covers the clicked character offset.
 */
internal class OfferUrlClickHandler(
        private val conditionsText: AnnotatedString,
        private val fragment: DepositCreateDetailsFragment
) : (Int) -> Unit {

    override fun invoke(offset: Int) {
        // With start equal to end, this matches annotations whose range covers the offset, for
        // example offset 15 inside 10..20. With none found, nothing happens.
        conditionsText.getStringAnnotations(
                tag = "URL",
                start = offset,
                end = offset
        ).firstOrNull()?.let { annotation ->
            fragment.viewModel.onShowOfferClicked(annotation.item)
        }
    }
}
