/*
 * Holds a reusable composable lambda that adds a loader caption to a column. The caption is read
 * from string resources, drawn in the bold title style, centered horizontally and placed 60 dp
 * below the content above it.
 */
package ru.calrerel.dbosme.credit.inquiry_save

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.framework.compose.theme.title_L_32_Bold

/**
 * Each member is a val, so one lambda instance is shared by every caller instead of being rebuilt.
 */
internal object ComposableSingletonsInquirySaveScreenKt {

  // Loader text shown inside the column while the inquiry is being saved
  internal val loaderText: @Composable ColumnScope.() -> Unit = {
    Text(
      text = stringResource(R.string.credits_inquiry_loader_text), modifier = Modifier
        .padding(top = 60.dp)
        .align(Alignment.CenterHorizontally),
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.title_L_32_Bold
    )
  }
}
