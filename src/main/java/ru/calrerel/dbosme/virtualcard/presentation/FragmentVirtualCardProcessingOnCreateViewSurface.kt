/*
 * Wraps the processing screen's content in a Surface painted with the theme's neutral 800 colour.
 * The fragment is passed on unchanged to the inner composable.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

@Composable
internal fun FragmentVirtualCardProcessingOnCreateViewContent(
    processing: FragmentVirtualCardProcessing
) {
    Surface(
        color = MaterialTheme.colors.colorNeutral800
    ) {
        FragmentVirtualCardProcessingOnCreateViewContentInner(processing = processing)
    }
}
