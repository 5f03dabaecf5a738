/*
 * Supplies Compose previews with the SaveError and Loading states of CreditsOfferInfoViewModel, in
 * that order.
 */
package ru.calrerel.dbosme.credit.credits.offers

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class OfferViewStateProvider : PreviewParameterProvider<CreditsOfferInfoViewModel.ViewState> {
    override val values = sequenceOf(
        CreditsOfferInfoViewModel.ViewState.SaveError,
        CreditsOfferInfoViewModel.ViewState.Loading,
    )
}
