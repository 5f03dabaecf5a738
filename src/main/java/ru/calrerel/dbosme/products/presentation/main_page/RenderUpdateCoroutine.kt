/*
 * Suspend entry point that passes the initial offers and the possibly null update id on to the
 * view model's update-id handler.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import ru.calrerel.dbosme.products.api.data.model.PersonalOffer

internal suspend fun renderUpdateCoroutine(
    viewModel: MainPageProductsViewModel,
    initialOffers: List<PersonalOffer>,
    updateId: Long?
) {
    viewModel.onUpdateIdChanged(initialOffers, updateId)
}
