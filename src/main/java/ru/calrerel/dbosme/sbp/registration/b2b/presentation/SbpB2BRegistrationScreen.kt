/*
 * Renders the SBP B2B registration screen entirely from a ViewState it does not change. The layout
 * has an app bar, optional header and body texts in a scrolling area, and a bottom block with
 * optional register and close buttons, a logo and a fixed gap. The screen keeps only its scroll
 * position. The app-bar back arrow and the close button both go through the activity's
 * back-pressed dispatcher.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.presentation

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_L_32_Medium
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme

/**
 * The Scaffold content lambda below ignores the padding value it receives, and this suppresses the
 * lint warning about it.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun SbpB2BRegistrationScreen(
    state: SbpB2BRegistrationViewModel.ViewState
) {

    // This is null when no dispatcher owner is provided, and then both back actions do nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    Scaffold(
        topBar = {
            AppBar(
                onBackPressed = { onBackPressedDispatcher?.onBackPressed() }
            )
        },
    ) {
        // SpaceBetween, together with the weighted inner column, keeps the buttons and logo pinned
        // to the bottom of the screen.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the text area all the height the bottom block leaves. Long text
            // scrolls inside it and does not push the buttons off screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // When the header id is null, no Text is composed, so no space or padding is
                // taken.
                state.headerStringResId?.let {
                    Text(
                        text = stringResource(id = state.headerStringResId),
                        style = MaterialTheme.typography.title_L_32_Medium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                    )
                }

                // The body adds 16dp of vertical padding, which separates it from the header. A
                // null id skips it entirely.
                state.bodyStringResId?.let {
                    Text(
                        text = stringResource(id = state.bodyStringResId),
                        style = MaterialTheme.typography.text_L_17_Regular,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 16.dp),
                    )
                }
            }

            // The bottom block is composed inside UiKitTheme, so the buttons and logo use that
            // theme rather than the Scaffold's MaterialTheme.
            UiKitTheme {
                if (state.registerBtnIsVisible) {
                    // The visible flag and the callback are independent: a shown button with a
                    // null onRegister does nothing when tapped.
                    val onRegister = state.onRegister
                    // The label uses registerBtnStringResId when it is set. When it is null, the
                    // label falls back to framework_action_activate.
                    AnimatedButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(top = 10.dp),
                        onClick = { onRegister?.invoke() },
                        text = state.registerBtnStringResId?.let {
                            stringResource(id = it)
                        } ?: stringResource(R.string.framework_action_activate),
                        heightState = ButtonSize.MEDIUM,
                        buttonTypeState = ButtonVariant.PRIMARY
                    )
                }
                // Closing does the same thing as the app-bar back arrow, so whatever handles back
                // presses decides what happens.
                if (state.closeBtnIsVisible) {
                    AnimatedButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(top = 10.dp),
                        onClick = { onBackPressedDispatcher?.onBackPressed() },
                        text = stringResource(R.string.framework_close),
                        heightState = ButtonSize.MEDIUM,
                        buttonTypeState = ButtonVariant.SECONDARY
                    )
                }

                // The logo is decorative, and a null contentDescription keeps accessibility
                // services from announcing it.
                Image(
                    painter = painterResource(R.drawable.sbp_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 10.dp)
                )

                // This leaves a fixed 32dp gap below the logo at the bottom edge.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}
