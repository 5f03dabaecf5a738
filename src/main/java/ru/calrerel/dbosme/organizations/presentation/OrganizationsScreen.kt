/*
 * Renders an organization picker with Jetpack Compose. A modal bottom sheet host opens itself on
 * first composition and, once dismissed, removes the topmost view from a parent ViewGroup. A list
 * marks the default organization, or shows a spinner on the tapped row. A screen feeds the list,
 * forwards taps to a Koin-provided view model and reacts to that view model's LiveData events.
 * Data flows from OrganizationsScreen into Content; a tap sends OnOrgSelected; the resulting Event
 * may report a result and then calls onClose; leaving composition sends OnClosed.
 */
package ru.calrerel.dbosme.organizations.presentation

import android.content.res.Configuration
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.organizations.R
import ru.calrerel.dbosme.organizations.api.presentation.model.OrganizationChangeResult
import ru.calrerel.dbosme.organizations.presentation.model.OrganizationItemState
import org.koin.androidx.compose.koinViewModel

/**
 * Hosts content in a bottom sheet and gives the content a close lambda that animates the sheet
 * hidden. Every way of hiding (that lambda, back press, swipe or scrim tap) reaches Hidden, and
 * the LaunchedEffect below then removes the view.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BottomSheetWrapper(
    parent: ViewGroup,
    content: @Composable (close: () -> Unit) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // Separates the initial Hidden state from the Hidden reached after dismissal; without it the
    // first pass of the effect would remove the view before the sheet was ever shown.
    var isSheetOpened by remember { mutableStateOf(false) }

    val systemUiController = rememberSystemUiController()
    val isDarkIcons = MaterialTheme.colors.isLight
    val sheetBackgroundColor = ModalBottomSheetDefaults.scrimColor
    // Color restored on dispose: a light theme gives colorNeutral800, a dark theme
    // colorNeutral100.
    val statusBarsBackgroundColor = if (isDarkIcons) {
        MaterialTheme.colors.colorNeutral800
    } else {
        MaterialTheme.colors.colorNeutral100
    }

    fun setStatusBarColor(color: Color) {
        systemUiController.setStatusBarColor(
            color = color,
            darkIcons = isDarkIcons,
        )
    }

    // Intercepts back so it hides the sheet rather than popping the host; removal then follows
    // from the Hidden state.
    BackHandler {
        coroutineScope.launch {
            modalBottomSheetState.hide()
        }
    }

    // Keyed on Unit, so it runs once: the status bar takes the scrim color while the sheet is
    // composed and is reset when it leaves, using the colors captured at first composition.
    DisposableEffect(Unit) {
        setStatusBarColor(sheetBackgroundColor)
        onDispose {
            setStatusBarColor(statusBarsBackgroundColor)
        }
    }

    // Shows the sheet the first time it is hidden, removes the view once it is hidden again
    LaunchedEffect(modalBottomSheetState.currentValue) {
        if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Hidden) {
            // The effect restarts on every currentValue change. Trace: Hidden with the flag false
            // sets it and calls show(); the sheet then leaves Hidden, so that run does nothing; a
            // later dismissal returns to Hidden with the flag true and removes the view.
            if (isSheetOpened) {
                removeView(parent)
            } else {
                isSheetOpened = true
                modalBottomSheetState.show()
            }
        }
    }

    // The main content slot is empty, so only the scrim and the sheet are drawn.
    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = MaterialTheme.colors.colorNeutral800,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetContent = {
            content {
                coroutineScope.launch {
                    modalBottomSheetState.hide()
                }
            }
        },
    ) {
        // content is in sheetContent
    }
}

// Removes the topmost child of the parent, if there is more than one
internal fun removeView(parent: ViewGroup) {
    // With three children the one at index 2 is removed; with a single child nothing is removed.
    if (parent.childCount > 1) {
        parent.removeViewAt(parent.childCount - 1)
    }
}

@Composable
internal fun Content(
    isFullScreen: Boolean,
    organizations: List<OrganizationData>,
    onInteract: (OrganizationsViewModel.Interaction) -> Unit,
) {
    // -1 means no row tapped yet. It is never reset here, so after the first tap the list stays in
    // its loading state while this composable remains composed.
    var loadingIndex by remember { mutableStateOf(-1) }
    Column(
        modifier = (if (isFullScreen) Modifier.fillMaxHeight() else Modifier.fillMaxWidth())
            .padding(20.dp),
    ) {
        Text(
            text = stringResource(R.string.organizations_list_title),
            style = MaterialTheme.typography.title_S_20_Bold,
        )
        Spacer(modifier = Modifier.height(16.dp))
        organizations.forEachIndexed { index, organization ->
            val state = when {
                loadingIndex == index -> OrganizationItemState.Loading
                loadingIndex == -1 && organization.isDefault -> OrganizationItemState.Selected
                else -> OrganizationItemState.Normal
            }
            // The lambda ignores the Int it receives and uses the captured index; a second tap
            // sends another OnOrgSelected.
            OrganizationItem(
                index = index,
                organization = organization,
                onSelect = {
                    loadingIndex = index
                    onInteract(OrganizationsViewModel.Interaction.OnOrgSelected(organization))
                },
                state = state,
            )
        }
    }
}

/**
 * Draws one row: the name cut to a single line with an ellipsis, followed by a trailing indicator
 * chosen by state.
 */
@Composable
private fun OrganizationItem(
    index: Int,
    organization: OrganizationData,
    onSelect: (orgIndex: Int) -> Unit,
    state: OrganizationItemState,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .noRippleClickable {
                onSelect(index)
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight without fill lets a long name shrink to leave room for the icon, while a short
        // name keeps its natural width.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = organization.name,
            color = MaterialTheme.colors.textLightPrimary,
            style = MaterialTheme.typography.text_L_17_Regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        when (state) {
            OrganizationItemState.Selected -> {
                Icon(
                    painter = painterResource(ru.calrerel.dbosme.framework.R.drawable.ic_check_24dp),
                    contentDescription = "",
                    tint = MaterialTheme.colors.colorRed100,
                )
            }

            OrganizationItemState.Loading -> {
                // The spinner is themed by UiKitTheme instead of the surrounding theme.
                UiKitTheme {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                    )
                }
            }

            OrganizationItemState.Normal -> Unit

            else -> Unit
        }
    }
}

/**
 * Connects Content to the view model. Events from the view model decide whether a result is
 * reported before the screen is closed.
 */
@Composable
internal fun OrganizationsScreen(
    isFullScreen: Boolean,
    organizations: List<OrganizationData>,
    onChangedResult: (result: OrganizationChangeResult) -> Unit,
    onClose: () -> Unit,
) {
    val viewModel = koinViewModel<OrganizationsViewModel>()

    val event = viewModel.event
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the LiveData and the lifecycle owner, so the observer is registered again if either
    // changes. It is removed on dispose so it cannot fire after the screen is gone.
    DisposableEffect(event, lifecycleOwner) {
        val observer = Observer<OrganizationsViewModel.Event> { value ->
            when (value) {
                is OrganizationsViewModel.Event.Close -> Unit
                is OrganizationsViewModel.Event.CloseAndSendResult -> onChangedResult(value.result)
            }
            // Runs for both event kinds; for CloseAndSendResult it runs after the result callback.
            onClose()
        }
        event.observe(lifecycleOwner, observer)
        onDispose { event.removeObserver(observer) }
    }

    // Tells the view model the screen left composition, whether it closed through an event or
    // through some other path.
    DisposableEffect(Unit) {
        onDispose { viewModel.onInteract(OrganizationsViewModel.Interaction.OnClosed) }
    }

    Content(
        isFullScreen = isFullScreen,
        organizations = organizations,
        onInteract = viewModel::onInteract,
    )
}

/**
 * Renders Content directly with a no-op handler, so no view model or Koin setup is needed. It is
 * shown in light and dark modes at 360 by 500 dp.
 */
@Preview(
    name = "Light Mode",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 360,
    heightDp = 500,
)
@Preview(
    name = "Dark Mode",
    showBackground = true,
    backgroundColor = 0xFF000000,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 360,
    heightDp = 500,
)
@Composable
private fun OrganizationsScreenPreview() {
    AppTheme {
        // The first entry is the default and shows the check icon. The last entry has a long name
        // to show truncation, and tapping any row in the preview only shows the spinner.
        Content(
            isFullScreen = true,
            organizations = listOf(
                OrganizationData(
                    orgId = "1",
                    name = "ООО Ромашка",
                    inn = null,
                    rights = null,
                    roleName = null,
                    roleDesc = null,
                    isDefault = true,
                ),
                OrganizationData(
                    orgId = "2",
                    name = "ООО Вектор",
                    inn = null,
                    rights = null,
                    roleName = null,
                    roleDesc = null,
                    isDefault = false,
                ),
                OrganizationData(
                    orgId = "3",
                    name = "ИП Пример",
                    inn = null,
                    rights = null,
                    roleName = null,
                    roleDesc = null,
                    isDefault = false,
                ),
                OrganizationData(
                    orgId = "4",
                    name = "ООО Вектор долгое название с переносом",
                    inn = null,
                    rights = null,
                    roleName = null,
                    roleDesc = null,
                    isDefault = false,
                ),
            ),
            onInteract = {},
        )
    }
}
