package ru.calrerel.dbosme.feedback.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.calrerel.dbosme.feedback.R
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium

// Заголовок экрана обратной связи
internal val feedbackTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.more_bank_support),
        style = MaterialTheme.typography.title_S_20_Medium
    )
}

// Иконка возврата назад
internal val feedbackBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(FrameworkR.drawable.ic_back),
        contentDescription = null
    )
}
