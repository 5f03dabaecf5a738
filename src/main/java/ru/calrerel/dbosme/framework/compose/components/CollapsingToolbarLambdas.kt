/*
 * Supplies preview content for a collapsing toolbar: a lambda run in a ColumnScope that emits text
 * rows labelled item 0 through item 9.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Ten rows of 100 dp give 1000 dp of content.
 */
internal val CollapsingToolbarPreviewItems: @Composable ColumnScope.() -> Unit = {
    repeat(10) { i ->
        Text(
            "item $i",
            Modifier
                .fillMaxWidth()
                .height(100.dp)
        )
    }
}
