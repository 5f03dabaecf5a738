/*
 * Lays out the company card: a name area on top and, when user info exists, a user block with a
 * divider, the user item and a blue link text. The top area runs onClick only while company change
 * is enabled; the user block always runs CompanyCardRightsClick, which does nothing unless a role
 * description exists. hasRoleDesc is computed once from the selected organization and drives both
 * the spacing and that click.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.UserInfoItem
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.more.R

@Suppress("MagicNumber")
@Composable
internal fun CompanyCardRow(
    onClick: () -> Unit,
    state: MoreViewModel.MoreViewState,
    fragment: MoreFragment,
    companyName: String,
    isCompanyChangeEnabled: Boolean
) {
    Column {
        Surface(
            modifier = Modifier
                .clickable(
                    enabled = isCompanyChangeEnabled,
                    onClick = onClick
                )
        ) {
            CompanyCardNameContent(
                state = state,
                fragment = fragment,
                companyName = companyName,
                isCompanyChangeEnabled = isCompanyChangeEnabled
            )
        }
        // Without user info the whole lower block, including its click target, is left out.
        state.userInfo?.also { user ->
            val hasRoleDesc = state.selectedOrganization?.roleDesc?.isNotEmpty() == true
            Column(
                modifier = Modifier
                    .clickable(
                        onClick = CompanyCardRightsClick(
                            hasRoleDesc = hasRoleDesc,
                            state = state,
                            fragment = fragment
                        )
                    )
            ) {
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    color = MaterialTheme.colors.colorNeutral600,
                    thickness = 1.dp
                )
                // Bottom spacing moves between the two items: with hasRoleDesc the item gets 0.dp
                // and the link below gets 20.dp of bottom padding; otherwise the item gets 20.dp.
                UserInfoItem(
                    user.avatarInitials,
                    user.shortName,
                    state.selectedOrganization?.descriptionTitle,
                    if (hasRoleDesc) 0.dp else 20.dp
                )
                // The link appears whenever roleDesc is non-null, even when it is empty. For an
                // empty roleDesc, hasRoleDesc is false, so UserInfoItem gets 20.dp, the link gets
                // no bottom padding and tapping the block does nothing.
                state.selectedOrganization?.roleDesc?.let {
                    Text(
                        modifier = Modifier
                            .padding(
                                start = 72.dp,
                                top = 4.dp,
                                bottom = if (hasRoleDesc) 20.dp else 0.dp
                            ),
                        text = fragment.getString(R.string.more_more),
                        color = MaterialTheme.colors.colorBlue100,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                }
            }
        }
    }
}
