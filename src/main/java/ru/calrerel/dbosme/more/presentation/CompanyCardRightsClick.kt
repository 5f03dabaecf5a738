/*
 * Click action for the card's user block: shows the rights dialog with the selected organization's
 * roleDesc, only when hasRoleDesc holds and availableOrganizations is non-null.
 */
package ru.calrerel.dbosme.more.presentation

internal data class CompanyCardRightsClick(
    val hasRoleDesc: Boolean,
    val state: MoreViewModel.MoreViewState,
    val fragment: MoreFragment
) : () -> Unit {
    override fun invoke() {
        if (hasRoleDesc && state.availableOrganizations != null) {
            state.selectedOrganization?.roleDesc?.let {
                fragment.showRightsDialog(it)
            }
        }
    }
}
