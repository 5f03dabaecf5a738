/*
 * Compose cell showing a 24 dp icon centered in a clickable 42 dp box, with an optional text badge
 * near its corner. The count label alone decides whether the badge appears. The preview renders it
 * with a mail icon and the label 77.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Medium

/**
 * Opt-in is needed because the material BadgedBox used here is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BadgeBoxCell(
    icon: Int,
    countLabel: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This one size sets both the touch area and the box the badge offsets are measured in.
    val badgeSize = 42.dp
    BadgedBox(
        badge = {
            if (countLabel != null) {
                Badge(
                    modifier = Modifier.offset(x = (-15).dp, y = 10.dp),
                    contentColor = MaterialTheme.colors.colorRed100
                ) {
                    Text(
                        text = countLabel,
                        color = MaterialTheme.colors.colorNeutral800,
                        style = MaterialTheme.typography.text_S_12_Medium
                    )
                }
            }
        },
        modifier = modifier.size(badgeSize).clickable(onClick = onClick)
    ) {
        // With a null content description, accessibility services get no label for this icon.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp).align(Alignment.Center),
        )
    }
}

/**
 * Design-time preview only; the click handler does nothing.
 */
@Preview
@Composable
fun MailBadgeBoxCell() {
    BadgeBoxCell(
        icon = R.drawable.ic_mail,
        countLabel = "77",
        onClick = {}
    )
}
