/*
 * Renders the view state's business error text as a lazy list item, in orange with the 14-size
 * regular style, padded 20 dp from the top.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardSmsViewModel

/**
 * Holds the view state given at construction, so the text shown is whatever businessErrorText held
 * then; a new state needs a new instance.
 */
private class BusinessErrorItem(private val state: VirtualCardSmsViewModel.ViewState) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            text = state.businessErrorText,
            modifier = Modifier.padding(top = 20.dp),
            color = MaterialTheme.colors.colorOrange100,
            style = MaterialTheme.typography.text_M_14_Regular
        )
    }
}
