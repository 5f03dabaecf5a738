package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorBorderLine
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * Field with a title and a value
 *
 * @param title A title for field
 * @param value A value for field
 * @param paddingValues Values for inset padding
 */
@Composable
fun FieldCell(title: String, value: String, paddingValues: PaddingValues = PaddingValues()) {
    // Padding comes after fillMaxWidth, so the insets shrink the content inside the full width
    // rather than the width itself. The default PaddingValues() adds no inset.
    Column(Modifier.fillMaxWidth().padding(paddingValues)) {
        Text(
            text = title,
            style = MaterialTheme.typography.text_M_14_Regular,
            color = MaterialTheme.colors.colorNeutral300
        )
        // The value text takes its colour from colorBorderLine, so editing that theme entry also
        // changes this text.
        Text(
            text = value,
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorBorderLine,
            modifier = Modifier.padding(top = 4.dp)
        )
        Divider(
            color = MaterialTheme.colors.colorNeutral600,
            modifier = Modifier.padding(top = 6.dp)
        )
    }
}

/**
 * This preview uses sample text only, so it shows layout and styling, not real data.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
fun ShowFieldCell() {
    FieldCell(title = "Банк", value = "ООО «Пример»")
}
