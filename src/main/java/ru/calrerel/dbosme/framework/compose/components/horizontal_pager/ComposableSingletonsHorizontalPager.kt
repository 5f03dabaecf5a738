package ru.calrerel.dbosme.framework.compose.components.horizontal_pager

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300

@Suppress("ClassName", "FunctionName")
internal object ComposableSingletonsHorizontalPager {
  // Sample page content: a full-width 60dp surface showing the element text
  internal val samplePage: @Composable (String) -> Unit = { element ->
      val colorNeutral300 = MaterialTheme.colors.colorNeutral300
      Surface(
          modifier = Modifier.fillMaxWidth().height(60.dp),
          color = colorNeutral300
      ) {
          // Page text is the list element itself, so pages show "element 1" to "element 3".
          Text(element)
      }
  }

  /**
   * Sample pager: three fixed string pages spaced 20dp apart, each drawn by samplePage as a 60dp
   * surface.
   */
  internal val pagerPreview: @Composable () -> Unit = {
      HorizontalPager(
          elements = listOf("element 1", "element 2", "element 3"),
          itemSpacing = 20.dp,
          content = samplePage,
      )
  }}
