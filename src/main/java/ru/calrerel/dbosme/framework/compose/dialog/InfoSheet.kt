/*
 * Shows a bottom sheet with an optional title in the header and an optional description in the
 * scrollable body. Callers build it through newInstance, which stores both texts in the fragment
 * arguments. The lazy properties read them back on first use, so the texts come back through the
 * arguments Bundle when the fragment is recreated. Either part is skipped when its text is null.
 */
package ru.calrerel.dbosme.framework.compose.dialog

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular

/**
 * BottomSheet с заголовком и описанием
 */
class InfoSheet : BaseComposeBottomSheetDialogFragment() {

    /**
     * Yields null when the value is absent; plain text is wrapped into an AnnotatedString.
     */
    private val title: AnnotatedString? by lazy {
        arguments?.getCharSequence(TITLE)?.let { it as? AnnotatedString ?: AnnotatedString(it.toString()) }
    }

    /**
     * Same conversion as title: a value still of type AnnotatedString keeps its spans, and any
     * other CharSequence is copied as plain text via toString.
     */
    private val description: AnnotatedString? by lazy {
        arguments?.getCharSequence(DESCRIPTION)?.let { it as? AnnotatedString ?: AnnotatedString(it.toString()) }
    }

    @Composable
    override fun HeaderScreen() {
        title?.let { Title(it) }
    }

    @Composable
    override fun ScrollableContentScreen() {
        // With no description nothing is composed here, leaving the body empty.
        description?.let {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_L_17_Regular
                )
            }
        }
    }

    companion object {
        private const val TITLE = "TITLE"
        private const val DESCRIPTION = "DESCRIPTION"
        const val TAG = "InfoSheet"

        fun newInstance(title: AnnotatedString?, description: AnnotatedString?): InfoSheet {
            return InfoSheet().apply {
                arguments = Bundle().apply {
                    // A null title or description is stored as a null entry, which the lazy
                    // readers turn back into null.
                    putCharSequence(TITLE, title)
                    putCharSequence(DESCRIPTION, description)
                }
            }
        }
    }
}
