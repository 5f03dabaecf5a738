/*
 * Holds a composable lambda that shows a picked-item card for the payer. The card uses a fixed
 * name, fills the width with 12dp padding, and takes the curved-arrow icon from the framework
 * resources.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.swift.R

internal val payerPickedItemCard: @Composable () -> Unit = {
    PickedItemCard(
        stringResource(R.string.swift_payer),
        "OMEGA LLC",
        Modifier
            .fillMaxWidth()
            .padding(12.dp),
        icon = ru.calrerel.dbosme.framework.R.drawable.ic_curved_arrow_right_24dp
    ) {
    }
}
