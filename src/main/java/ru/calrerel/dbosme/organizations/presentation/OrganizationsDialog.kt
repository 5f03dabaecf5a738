/*
 * Shows the organization list as a Compose overlay added on top of the host activity's content
 * view and reports the chosen result to the calling fragment. While the composition is alive, the
 * fragment is held in a field shared by the whole object, and that field is cleared when the
 * composition leaves.
 */
package ru.calrerel.dbosme.organizations.presentation

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.organizations.api.presentation.IOrganizationChangeCallback
import ru.calrerel.dbosme.organizations.api.presentation.IOrganizationsDialog

internal object OrganizationsDialog : IOrganizationsDialog {

    override fun show(fragment: Fragment, fullScreen: Boolean, organizations: List<OrganizationData>) {
        val activity = fragment.requireActivity()
        val rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup

        val view = ComposeView(fragment.requireContext())
        view.setContent {

            DisposableEffect(Unit) {
                // The cast throws ClassCastException if the fragment does not implement
                // IOrganizationChangeCallback. Because this is a singleton, a second shown dialog
                // overwrites the field, and disposing either dialog nulls it.
                organizationChangeCallback = fragment as IOrganizationChangeCallback
                onDispose {
                    organizationChangeCallback = null
                }
            }

            BottomSheetWrapper(
                parent = rootView,
            ) {
                OrganizationsScreen(
                    isFullScreen = fullScreen,
                    organizations = organizations,
                    onChangedResult = {
                        organizationChangeCallback?.onOrganizationChanged(it)
                    },
                    onClose = { removeView(rootView) }
                )
            }
        }
        // Adding at index childCount puts the view last, so it draws above the content's existing
        // children.
        rootView.addView(view, rootView.childCount)
    }

    /**
     * Only the DisposableEffect above sets and clears this field, and the safe call in
     * onChangedResult drops results while it is null.
     */
    private var organizationChangeCallback: IOrganizationChangeCallback? = null
}
