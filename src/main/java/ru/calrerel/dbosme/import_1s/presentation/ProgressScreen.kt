/*
 * Full-screen white progress view for the 1S import flow. It puts a FullScreenLoader at the top
 * with a centered bold caption below it, and the caption text is chosen from the ProgressType.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.import_1s.R

@Composable
fun ProgressScreen(type: ImportOneSViewModel.ProgressType) {
    // The when is an expression with no else branch, so every ProgressType case must be listed.
    // Import is matched by type with is, while Upload and Delete are matched by equality as single
    // values.
    val title = when (type) {
        is ImportOneSViewModel.ProgressType.Import ->
            stringResource(id = R.string.import_1s_uploading)
        // Upload and Delete take emptyString() instead of a string resource, so only Import gets
        // the uploading caption.
        ImportOneSViewModel.ProgressType.Upload,
        ImportOneSViewModel.ProgressType.Delete -> {
            emptyString()
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FullScreenLoader()
        // The Text is composed for every type, so its padding and place under the loader stay the
        // same whichever title is chosen.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.title_S_20_Bold
        )
    }
}
