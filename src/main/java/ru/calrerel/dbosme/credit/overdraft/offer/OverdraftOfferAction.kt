/*
 * Lists the actions an overdraft offer flow can emit: loading, an error of a given type, loaded
 * offer info, an amount error, edits to the amount text, and the chosen month.
 */
package ru.calrerel.dbosme.credit.overdraft.offer

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.credit.common.data.model.OfferInfo
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

sealed class OverdraftOfferAction : BaseAction {

    object ShowLoader : OverdraftOfferAction()

    class ShowError(val type: ErrorScreenType) : OverdraftOfferAction()

    class ShowInfo(val model: OfferInfo) : OverdraftOfferAction()

    object ShowAmountError : OverdraftOfferAction()

    /**
     * Takes the raw typed text rather than a number, and also clears an amount error raised
     * earlier.
     */
    class UpdateAmountAndClearError(val newTextAmount: String) : OverdraftOfferAction()

    class UpdateSelectedMonthIndex(val index: Int) : OverdraftOfferAction()
}
