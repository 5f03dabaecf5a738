/*
 * Shows an About screen with the app name, icon and version, plus two tappable rows that open bank
 * info and the privacy policy. The fragment builds a ComposeView whose content reads the view
 * state from a Koin-provided view model and passes it down to AboutScreen. AboutScreen draws
 * ContentHeader and two ClickableText rows. Taps go out through the injected navigator, and the
 * bank info tap also sends an analytics event first.
 */
package ru.calrerel.dbosme.more.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.framework.compose.components.CollapsingToolbarLayout
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.mtsSansFontFamily
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.more.R
import ru.calrerel.dbosme.more.navigation.IAboutNavigator

/**
 * Field delegates resolve lazily on first access, so the view model, sender and navigator are only
 * created once the UI or a click handler uses them.
 */
class AboutFragment : Fragment() {

    /**
     * Only stateLiveData and the current state are read from it, to get the version shown in the
     * header.
     */
    private val viewModel: AboutViewModel by viewModel()
    private val analyticsSender: IAnalyticsSender by inject()

    // The navigator is resolved with this fragment as its parameter.
    private val navigator: IAboutNavigator by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Status bar colour is switched every time the view is created, before the Compose content
        // exists.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not the
            // fragment's own, so a detached and reattached fragment builds a new composition with
            // its new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // The view model's current state is the initial value, so the first frame
                        // has a version before LiveData emits. Each later emission recomposes
                        // AboutScreen.
                        val state = viewModel.stateLiveData.observeAsState(viewModel.state)
                        AboutScreen(state = state.value)
                    }
                }
            }
        }
    }

    /**
     * Takes state as a plain value rather than reading the view model, which lets the preview call
     * it with a fixed state.
     */
    @Composable
    fun AboutScreen(state: AboutViewModel.ViewState) {
        // The back arrow goes through the activity's back dispatcher, so it triggers the same
        // registered callbacks as the system back button.
        CollapsingToolbarLayout(
            title = stringResource(R.string.more_about),
            onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() },
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ContentHeader(state.version)

                // The 32dp top padding comes from the caller's modifier, which is the outermost
                // modifier in ClickableText, so this gap lies outside the row's touch area.
                ClickableText(
                    text = stringResource(R.string.more_about_info),
                    modifier = Modifier.padding(top = 32.dp)
                ) {
                    // Only this row reports analytics, and it sends the event before navigating.
                    // The privacy policy row sends nothing.
                    analyticsSender.sendEvent(
                        AnalyticsEvent("-_-_О приложении_Информация о банке_клик")
                    )
                    navigator.navigateToBankInfo()
                }

                ClickableText(text = stringResource(R.string.more_privacy_policy)) {
                    navigator.navigateToPrivacyPolicy()
                }
            }
        }
    }

    @Preview(showBackground = true)
    @Composable
    private fun AboutScreenPreview() {
        AboutScreen(AboutViewModel.ViewState("1.36.0"))
    }

    @Composable
    private fun ContentHeader(appVersion: String) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 28.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Padding is applied inside the 80dp size, so the drawn icon gets 64dp of width and a
            // 16dp gap before the text. A null content description makes accessibility services
            // treat it as decorative.
            Image(
                modifier = Modifier
                    .size(80.dp)
                    .padding(end = 16.dp),
                painter = painterResource(id = R.drawable.ic_about),
                contentDescription = null,
            )
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.more_app_name),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.title_S_20_Medium
                )
                // A long version string is cut to one line with an ellipsis, so the header never
                // grows taller.
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = appVersion,
                    color = MaterialTheme.colors.colorNeutral400,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    /**
     * Draws a full-width 60dp row with left-aligned text, used for both link rows.
     */
    @Composable
    private fun ClickableText(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
        // Clickable comes before height and padding, so the ripple and touch target cover the
        // whole 60dp row, including the 20dp side insets.
        Box(
            modifier = modifier
                .clickable(onClick = onClick)
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = text,
                color = MaterialTheme.colors.colorNeutral100,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = mtsSansFontFamily
                )
            )
        }
    }
}
