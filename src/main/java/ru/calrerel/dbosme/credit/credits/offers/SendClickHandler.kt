/*
 * Handles a send click for one offer: unless loading, it clears focus and then sends OnSendClicked
 * carrying that offer.
 */
package ru.calrerel.dbosme.credit.credits.offers

import androidx.compose.ui.focus.FocusManager

import ru.calrerel.dbosme.credit.api.domain.model.IOfferInfo

private class SendClickHandler(
    private val isLoading: Boolean,
    private val focusManager: FocusManager,
    private val onInteract: (CreditsOffersViewModel.Interaction) -> Unit,
    private val info: IOfferInfo,
) : () -> Unit {
    override fun invoke() {
        // isLoading is captured at construction, so this check reflects the state at the time the
        // handler was built.
        if (!isLoading) {
            focusManager.clearFocus()
            onInteract(CreditsOffersViewModel.Interaction.OnSendClicked(info))
        }
    }
}
