/*
 * Draws the company row of the main screen as a lazy list item: the selected organization with its
 * picker, a mail badge and the notifications block. Every callback here is built from the same
 * state snapshot and fragment, so its behavior follows the state this row was composed with.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.BadgeBoxCell

internal class FullLayoutCompanyRow(
    private val state: MainScreenViewModel.MainViewState,
    private val fragment: MainScreenFragment
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // Children sit one after another from the row's start, centered vertically, with 20 dp of
        // padding on both sides.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The picker opens the organization list only when the state holds available
            // organizations.
            CompanyContainer(
                state.selectedOrganizationName,
                state.isCompanyChangeEnabled,
                FullLayoutOpenCompanyList(state, fragment)
            )

            // The badge shows the unread label; a tap goes to the inbox or to a new appeal,
            // depending on newMailCount.
            BadgeBoxCell(
                icon = R.drawable.ic_mail,
                countLabel = state.unreadLabel,
                onClick = FullLayoutMailClick(state, fragment)
            )

            // Notifications need the activity as their owner for view models and the platform local
            CompositionLocalProvider(
                LocalViewModelStoreOwner provides fragment.requireActivity(),
                LocalLifecycleOwner provides fragment.requireActivity()
            ) {
                // A new content object is built on each recomposition and invoked at once to emit
                // the notifications UI.
                FullLayoutNotificationsContent(state, fragment)()
            }
        }
    }
}
