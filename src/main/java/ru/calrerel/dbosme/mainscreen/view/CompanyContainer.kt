/*
 * Draws a company-name row that can also work as a company switcher. The name takes the free width
 * and is cut to one line with an ellipsis. A single flag controls both whether the row reacts to
 * taps without a ripple and whether a right-arrow icon is shown, so a company that cannot be
 * changed shows no arrow. A preview renders the row with a long name to check truncation.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular

/**
 * The RowScope receiver is needed because weight is a RowScope modifier, so this must be called
 * inside a Row.
 */
@Composable
fun RowScope.CompanyContainer(
    companyName: String,
    isCompanyChangeEnabled: Boolean,
    clickCallback: () -> Unit
) {
    // weight(1f) makes this container fill the width left over in the parent Row. The flag and the
    // callback are passed on to noRippleClickable.
    Row(
        modifier = Modifier
            .weight(1f)
            .noRippleClickable(isCompanyChangeEnabled, clickCallback)
    ) {
        // The inner weight(1f) gives the text only the space left after the icon, so a long name
        // cannot push the arrow out of view.
        Text(
            text = companyName,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp),
            fontWeight = FontWeight.Light,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.text_L_17_Regular
        )
        if(isCompanyChangeEnabled) {
            // A null contentDescription marks the arrow as decorative for accessibility services.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right_more),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
    }
}

@Composable
@Preview
fun showCompany() {
    Row(
        modifier = Modifier.padding(horizontal = 20.dp)
    ) {
        // The trailing lambda is clickCallback and does nothing in the preview.
        CompanyContainer(
            companyName = "Очень длинный текст вот здесь, ну и что теперь, бывает и такое",
            isCompanyChangeEnabled = true
        ) {}
    }
}
