/*
 * Company picker tap handler; it opens the fragment's company list only when
 * availableOrganizations is non-null, and otherwise the tap does nothing.
 */
package ru.calrerel.dbosme.mainscreen.view

internal class FullLayoutOpenCompanyList(
    private val state: MainScreenViewModel.MainViewState,
    private val fragment: MainScreenFragment
) : () -> Unit {

    override fun invoke() {
        state.availableOrganizations?.let { organizations ->
            fragment.openCompanyList(organizations)
        }
    }
}
