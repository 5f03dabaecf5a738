/*
 * Callback for hiding the deposit banner; the view model's onHideDepositBanner does all the work.
 */
package ru.calrerel.dbosme.mainscreen.view

internal class FullLayoutHideDepositBanner(
    private val fragment: MainScreenFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onHideDepositBanner()
    }
}
