/*
 * Renders the SBP services screen with Jetpack Compose. SbpServicesScreen puts the content in a
 * Scaffold whose app bar back arrow goes to the activity's back dispatcher. ServicesScreen picks
 * which cards to show from the navigation flow in the view state. Taps are not handled here: each
 * clickable card passes one SbpServicesViewEvent to the state's optional onViewEvent callback, so
 * whoever supplies that callback decides what happens next. The B2B card is shown in every flow,
 * while the acquiring card and the acquiring banner each depend on their own flow subtype.
 */
package ru.calrerel.dbosme.sbpqr.presentation.transfer

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorOnBackgroundPrimary
import ru.calrerel.dbosme.framework.compose.theme.colorOnBackgroundSecondary
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.navigation.SbpNavigationFlow
import ru.calrerel.dbosme.sbpqr.presentation.SbpCard

@Composable
fun SbpBannerAcquiring(modifier: Modifier = Modifier){
    // The 122dp height sits on the Card's own Modifier, so the caller's modifier, such as a
    // clickable, is applied to the inner Box and not to the Card.
    Card(
        modifier = Modifier.height(122.dp),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral700
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The title has weight 1f, so the image keeps its own width and the text takes the
            // rest of the row, cut off with an ellipsis after two lines.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.sbp_qr_services_acquring_banner_title),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.text_M_14_Medium,
                    color = MaterialTheme.colors.colorNeutral100,
                    modifier = Modifier.weight(1f).padding(vertical = 16.dp)
                )
                // With a null contentDescription, accessibility services treat the image as
                // decorative.
                Image(
                    painter = painterResource(id = R.drawable.ic_sbp_product),
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * innerPadding from the Scaffold is never passed to ServicesScreen, which is why the
 * unused-padding lint warning is suppressed.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SbpServicesScreen(state: SbpServicesViewModel.ViewState) {
    // This is null when no back-pressed dispatcher owner is provided; the safe call then makes the
    // back arrow do nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(id = R.string.sbp_qr_services_screen_title),
                onBackPressed = {
                    backDispatcher?.onBackPressed()
                }
            )
        }

    ) { innerPadding ->
        ServicesScreen(state)
    }
}

@Composable
private fun ServicesScreen(state: SbpServicesViewModel.ViewState) {
    // The 20dp padding applies on all four sides, and the cards are stacked from the top in the
    // order they are declared.
    Column(
        modifier = Modifier.fillMaxSize().padding(
            20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The acquiring card is added only when the flow is SbpServiceFlow; in every other flow
        // the B2B card comes first.
        if (state.sbpFlow is SbpNavigationFlow.FromMainScreenFlow.SbpServiceFlow) {
            SbpCard(
                modifier = Modifier.clickable{
                    // onViewEvent is nullable, so if the state has no callback the tap is silently
                    // ignored.
                    state.onViewEvent?.invoke(
                        SbpServicesViewModel.SbpServicesViewEvent.Acquiring
                    )
                },
                title = {
                    Text(
                        text = stringResource(id = R.string.sbp_qr_services_acquiring_title),
                        maxLines = 2,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.text_M_14_Medium,
                        color = MaterialTheme.colors.colorOnBackgroundPrimary
                    )
                },
                body = {
                    Text(
                        text = stringResource(id = R.string.sbp_qr_services_acquiring_subtitle),
                        maxLines = 3,
                        style = MaterialTheme.typography.text_S_12_Regular,
                        color = MaterialTheme.colors.colorOnBackgroundSecondary
                    )
                }
            )
            // The spacer sits inside the condition, so no empty 20dp gap appears above the B2B
            // card when the acquiring card is missing.
            Spacer(modifier = Modifier.height(20.dp))
        }
        // The B2B card has no condition and appears in every flow.
        SbpCard(
            modifier = Modifier.clickable{
                state.onViewEvent?.invoke(
                    SbpServicesViewModel.SbpServicesViewEvent.B2bPayment
                )
            },
            title = {
                Text(
                    text = stringResource(id = R.string.sbp_qr_services_b2b_title),
                    maxLines = 2,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.text_M_14_Medium,
                    color = MaterialTheme.colors.colorOnBackgroundPrimary
                )
            },
            body = {
                Text(
                    text = stringResource(id = R.string.sbp_qr_services_b2b_subtitle),
                    maxLines = 3,
                    style = MaterialTheme.typography.text_S_12_Regular,
                    color = MaterialTheme.colors.colorOnBackgroundSecondary
                )
            }
        )

        // Here the spacer comes before the banner, so the 20dp gap after the B2B card is added
        // only when the banner is shown.
        if (state.sbpFlow is SbpNavigationFlow.FromMainScreenFlow.SbpServiceBannerFlow) {
            Spacer(modifier = Modifier.height(20.dp))
            // This clickable modifier is applied to the banner's inner Box, which fills the card,
            // so the whole banner responds to taps.
            SbpBannerAcquiring(
                Modifier.clickable{
                    state.onViewEvent?.invoke(
                        SbpServicesViewModel.SbpServicesViewEvent.BannerAcquiring
                    )
                }
            )
        }
    }
}
