package ru.calrerel.dbosme.appeal.presentation.message

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium

/**
 * The string resource is resolved during composition, so the title follows the current locale.
 */
private val titleContent = @Composable {
    Text(
        text = stringResource(id = R.string.appeal_main_title_new),
        style = MaterialTheme.typography.title_S_20_Medium
    )
}

/**
 * A null contentDescription means accessibility services do not announce this icon.
 */
private val backIconContent = @Composable {
    Icon(
        painter = painterResource(id = FrameworkR.drawable.ic_back),
        contentDescription = null
    )
}
