/*
 * Lists the state actions the offer info screen handles: show loaded offer data, show an error
 * screen of a given type, or show a loader.
 */
package ru.calrerel.dbosme.products.presentation.offer_info

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.products.api.domain.model.OfferInfoModel

sealed class OfferInfoAction : BaseAction {

    class ShowInfo(val model: OfferInfoModel, val isOfferBlocks: Boolean) : OfferInfoAction()

    class ShowError(val type: ErrorScreenType) : OfferInfoAction()

    /**
     * A singleton object, because showing the loader carries no data.
     */
    object ShowLoader : OfferInfoAction()
}
