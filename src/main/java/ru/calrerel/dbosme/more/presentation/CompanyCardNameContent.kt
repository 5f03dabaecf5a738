/*
 * Draws the top line of the company card: a centered medium spinner while the organization is
 * loading, otherwise the company name with an optional down arrow. The loading flag picks both the
 * arrangement and the content, so the two always agree. The name's text style follows the
 * fragment's isAddUserEnabled flag rather than anything in state, and the arrow follows the same
 * isCompanyChangeEnabled value that CompanyCardRow uses for the clickable area.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.SpinnersSize
import ru.calrerel.dbosme.framework.compose.theme.colorDarkerGrey
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.more.R

@Composable
internal fun CompanyCardNameContent(
    state: MoreViewModel.MoreViewState,
    fragment: MoreFragment,
    companyName: String,
    isCompanyChangeEnabled: Boolean
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = if (state.isOrganizationLoading) Arrangement.Center else Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (state.isOrganizationLoading) {
            FullScreenLoader(
                size = SpinnersSize.MEDIUM
            )
        } else {
            // weight(1f, true) gives the name all width left after the arrow, so a long name is
            // squeezed instead of pushing the arrow out of the row.
            Text(
                modifier = Modifier.weight(1f, true),
                text = companyName,
                style = if (fragment.isAddUserEnabled) {
                    MaterialTheme.typography.text_L_17_Bold
                } else {
                    MaterialTheme.typography.title_S_20_Bold
                }
            )
            // The arrow is shown exactly when the surrounding Surface is clickable.
            if (isCompanyChangeEnabled) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_down_grey),
                    contentDescription = null,
                    tint = MaterialTheme.colors.colorDarkerGrey
                )
            }
        }
    }
}
