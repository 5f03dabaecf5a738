/*
 * Draws a screen header as a top-aligned column: an app bar with the title and a back icon, a line
 * formatted from the current step and the step total, and a larger subtitle. Back presses go
 * unchanged from the app bar to the caller's onBackPressed, and the column keeps no state of its
 * own.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium

/**
 * Default for totalSteps when a caller passes no count of its own.
 */
private const val TOTAL_STEPS = 3

@Composable
fun Header(
    title: String,
    step: Int,
    subtitle: String,
    totalSteps: Int = TOTAL_STEPS,
    onBackPressed: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppBar(
            title = title,
            navigationIcon = R.drawable.ic_back2,
            onBackPressed = onBackPressed,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 1.dp)
                .heightIn(min = 52.dp)
        )

        // The string is formatted with step and totalSteps as arguments, in that order. Neither
        // value is range-checked, so a step above the total is shown as given.
        Text(
            modifier = Modifier
                .heightIn(min = 20.dp)
                .wrapContentWidth(align = Alignment.CenterHorizontally)
                .padding(horizontal = 20.dp),
            text = stringResource(R.string.framework_steps, step, totalSteps),
            color = MaterialTheme.colors.textLightPrimary,
            style = MaterialTheme.typography.text_M_14_Regular
        )

        // Fixed gaps: 4 dp between the counter and the subtitle, and 16 dp below the subtitle.
        Spacer(Modifier.height(4.dp))

        Text(
            modifier = Modifier
                .heightIn(min = 28.dp)
                .wrapContentWidth(align = Alignment.CenterHorizontally)
                .padding(horizontal = 20.dp),
            text = subtitle,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_M_24_Medium
        )

        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Used only for the IDE preview, drawn over a dark background.
 */
@Preview(backgroundColor = 0xFF2A2A2A, showBackground = true)
@Composable
private fun HeaderPreview() {
    AppTheme {
    }
}
