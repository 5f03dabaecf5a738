/*
 * Holds composable lambdas as top-level values that draw a full-width spinner tinted with the
 * theme's colorNeutral100. The item variant wraps that spinner in UiKitTheme so it can be used as
 * a lazy list item.
 */
package ru.calrerel.dbosme.appeal.presentation.sent_list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.telvolin.money.uikit.compose.components.spinner.SpinnerDS
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100

internal val sentListLoader: @Composable () -> Unit = {
    val colorNeutral100 = MaterialTheme.colors.colorNeutral100
    SpinnerDS(Modifier.fillMaxWidth(), colorNeutral100)
}

internal val sentListLoaderItem: @Composable LazyItemScope.() -> Unit = {
    UiKitTheme(content = sentListLoader)
}
