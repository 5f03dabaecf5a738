package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.foundation.layout.i1
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.telvolin.money.uikit.compose.components.spinner.SpinnerDS
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100

/**
 * A top-level val holds one lambda instance, so every caller passes the same content object.
 */
internal val loadingSpinnerContent: @Composable () -> Unit = {
    SpinnerDS(
        modifier = i1.h(Modifier.Companion, 0F, 1, null as Any?),
        color = MaterialTheme.colors.colorNeutral100,
    )
}
