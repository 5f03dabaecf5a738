/*
 * Wraps the view model's repeatTariff call as a no-argument function value.
 */
package ru.calrerel.dbosme.more.presentation

internal class TariffRepeatAction(
    private val viewModel: MoreViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.repeatTariff()
    }
}
