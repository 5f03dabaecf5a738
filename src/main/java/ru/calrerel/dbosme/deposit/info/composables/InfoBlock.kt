/*
 * Lays out a titled block of label and value rows inside a parent Column. InfoBlock emits a top
 * spacer and a bold section title. Then, for each pair, it emits an 8 dp spacer and a row built by
 * InfoItem: a small grey label, a larger value and a divider. As an extension on ColumnScope,
 * InfoBlock adds its children directly to the caller's Column instead of wrapping them.
 */
package ru.calrerel.dbosme.deposit.info.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold

/**
 * Each pair is label then value. A null value renders as empty text, so the label and divider
 * still appear. With an empty list, only the top spacer and the title are shown.
 */
@Composable
fun ColumnScope.InfoBlock(title: String, items: List<Pair<String, String?>>) {
    Spacer(modifier = Modifier.height(8.dp))
    InfoTitle(title)
    items.forEach {
        Spacer(modifier = Modifier.height(8.dp))
        InfoItem(it.first, it.second)
    }
}

@Composable
private fun InfoItem(title: String, text: String?) {
    // Fills the width with 16 dp side insets, so the divider also stops 16 dp short of both edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp),
            text = title,
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_M_14_Regular
        )
        // orEmpty turns a null value into an empty string, so the value Text is still composed
        // with its padding.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 5.dp),
            text = text.orEmpty(),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.colorNeutral600
        )
    }
}

@Composable
private fun InfoTitle(text: String) {
    // Uses 20 dp side padding, wider than the rows' 16 dp, and 32 dp above to set the block apart
    // from the content before it.
    Text(
        text = text,
        style = MaterialTheme.typography.title_S_20_Bold,
        color = MaterialTheme.colors.colorNeutral100,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 20.dp)
    )
}
