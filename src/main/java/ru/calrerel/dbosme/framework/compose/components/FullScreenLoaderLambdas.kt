/*
 * Defines the title slot for a full-screen loader: a lambda run inside a ColumnScope that shows a
 * fixed centred caption in the theme's title_L_32_Bold style.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.title_L_32_Bold

/**
 * ColumnScope is needed for align, which centres the text horizontally within the column. The
 * padding leaves 60 dp above the text.
 */
internal val FullScreenLoaderTitle: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "Загрузка",
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.title_L_32_Bold,
        modifier = Modifier
            .padding(top = 60.dp)
            .align(Alignment.CenterHorizontally)
    )
}
