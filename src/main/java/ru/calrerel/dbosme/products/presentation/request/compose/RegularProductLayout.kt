/*
 * Compose UI for a product request section: a title, a description, a list of points each marked
 * with a red dot, an optional tappable link, and a fixed closing heading. RegularProductLayout is
 * an extension on ColumnScope, so it must be called inside a Column and places its children
 * straight into it. BulletPointCell draws each point. The only event sent out is a link tap, which
 * passes the link's url to onEvent.
 */
package ru.calrerel.dbosme.products.presentation.request.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.products.R
import ru.calrerel.dbosme.products.presentation.request.LinkLabel

@Composable
fun BulletPointCell(text: String) {
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp, horizontal = 20.dp)
            .fillMaxWidth(),
    ) {
        // The color is read here, in composable scope, because the Canvas draw lambda is not
        // composable and cannot read MaterialTheme.colors itself.
        val dotColor = MaterialTheme.colors.colorRed100
        Canvas(
            Modifier
                .padding(top = 6.dp)
                .size(8.dp)
        ) {
            this.drawCircle(color = dotColor)
        }
        // weight(1f) gives the text all the width left after the dot, so long items wrap in their
        // own column.
        Text(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
            text = text,
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorNeutral100,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    Surface(color = MaterialTheme.colors.colorNeutral800, modifier = Modifier.fillMaxSize()) {
    }
}

@Composable
fun ColumnScope.RegularProductLayout(
    onEvent: (ProductFormEvent) -> Unit,
    title: String,
    description: String,
    descriptionArray: List<String>,
    footerLink: LinkLabel? = null,
) {
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        modifier = Modifier.padding(horizontal = 20.dp),
        text = title,
        style = MaterialTheme.typography.title_M_24_Bold,
        color = MaterialTheme.colors.colorNeutral100,
    )
    Spacer(modifier = Modifier.height(20.dp))
    Text(
        modifier = Modifier.padding(horizontal = 20.dp),
        text = description,
        style = MaterialTheme.typography.text_L_17_Regular,
        color = MaterialTheme.colors.colorNeutral100,
    )
    Spacer(modifier = Modifier.height(12.dp))
    // An empty list draws no bullets, but the 12.dp spacer above still shows.
    descriptionArray.forEach {
        BulletPointCell(it)
    }
    // A null footerLink leaves out the link and its 16.dp top gap, and the 32.dp spacer follows
    // straight after the bullets.
    footerLink?.let {
        Text(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 16.dp)
                .clickable {
                    onEvent(ProductFormEvent.OnLinkLabelClicked(it.url))
                },
            text = it.title,
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorBlue100,
        )
    }
    Spacer(modifier = Modifier.height(32.dp))
    // This heading comes from a string resource and is drawn whatever the inputs are.
    Text(
        modifier = Modifier.padding(horizontal = 20.dp),
        text = stringResource(id = R.string.products_title_unknown),
        style = MaterialTheme.typography.title_M_24_Bold,
        color = MaterialTheme.colors.colorNeutral100,
    )
}
