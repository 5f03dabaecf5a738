/*
 * Actions describing changes to the refill-deposit screen; each case carries only the data its
 * change needs, such as raw amount text, an account index or a ready form state.
 */
package ru.calrerel.dbosme.deposit.refill

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel

sealed class RefillDepositAction : BaseAction {

    object ShowLoader : RefillDepositAction()

    /**
     * Amount stays unparsed text here; parsing and range checks happen in RefillAmountState.
     */
    class UpdateAmount(
        val amount: String,
    ) : RefillDepositAction()

    class UpdateAccount(
        val index: Int,
    ) : RefillDepositAction()

    class ShowInputForm(
        val state: RefillDepositViewState.RefillViewState,
    ) : RefillDepositAction()

    object ShowAmountError : RefillDepositAction()

    class ShowError(
        val error: BaseStateViewModel.Error,
    ) : RefillDepositAction()
}
