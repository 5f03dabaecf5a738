/*
 * Holds the three states the offer info screen can show: Loading, Loaded with the model and its
 * block flag, or LoadError with an error screen type.
 */
package ru.calrerel.dbosme.products.presentation.offer_info

import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.products.api.domain.model.OfferInfoModel

internal sealed class OfferInfoViewState : BaseViewState {

    object Loading : OfferInfoViewState()
    class Loaded(val model: OfferInfoModel, val isOfferBlocks: Boolean) : OfferInfoViewState()
    class LoadError(val type: ErrorScreenType) : OfferInfoViewState()
}
