package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.Spinners

/**
 * Full-width row with the design kit's spinner in the middle, shown while a page loads.
 */
@Composable
fun LoadingItem() {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
        Spinners.Spinner()
    }
}
