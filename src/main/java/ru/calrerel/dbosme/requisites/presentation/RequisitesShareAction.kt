/*
 * Handles the share action for the requisites list: it first sends the share analytics event, then
 * opens a text share through the fragment's navigator, with the text built by the view model from
 * the captured list.
 */
package ru.calrerel.dbosme.requisites.presentation

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.requisites.viewmodel.RequisitesItem

internal class RequisitesShareAction(
    private val fragment: RequisitesFragment,
    private val list: List<RequisitesItem>
) : Function0<Unit> {
    override

    operator fun invoke() {
        fragment.sendRequisitesShareAnalytics()
        fragment.navigator.navigateToShareText(
            fragment.requireContext(),
            fragment.viewModel.combineRequisitesShareText(fragment.requireContext(),
                list),
            fragment.resources.getText(R.string.framework_share_text)
        )
    }
}
