package ru.calrerel.dbosme.products.presentation.onboarding

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.WarningSnackBarHost
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100

// Snackbar host slot of the onboarding screen
internal val warningSnackbarHost: @Composable (SnackbarHostState) -> Unit = { hostState ->
    WarningSnackBarHost(hostState, null)
}

// Close icon of the onboarding screen
internal val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = null,
        modifier = Modifier.size(12.dp),
        tint = MaterialTheme.colors.colorNeutral100,
    )
}
