/*
 * User interactions raised by the refill-deposit screen, carrying raw amount text or a list index
 * rather than parsed values.
 */
package ru.calrerel.dbosme.deposit.refill

sealed class RefillDepositEvent {

    class OnAmountInputChanged(
        val value: String,
    ) : RefillDepositEvent()

    class OnNewAccountSelected(
        val index: Int,
    ) : RefillDepositEvent()

    object OnContinueClicked : RefillDepositEvent()

    object OnRetryClicked : RefillDepositEvent()
}
