/*
 * Toggle callback that reports the new checked state to the view model as a block click keyed
 * "account".
 */
package ru.calrerel.dbosme.mainscreen.view

internal class FullLayoutBlockAccountToggle(
    private val fragment: MainScreenFragment
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        fragment.viewModel.onBlockClicked("account", isChecked)
    }
}
