/*
 * Shows a Compose screen that lists role information entries for the user and the selected
 * organization. The screen's state comes from RolesAddViewModel, and its navigation goes through
 * IRolesNavigator. onCreateView sets the status bar colour and the soft input mode, then
 * subscribes to one-off navigation events from the view model. It returns a ComposeView that
 * observes the view model's state and passes it to AddRolesScreen, which draws an error cell, a
 * loader or the form. Button clicks in the form go back to the view model, and the events it emits
 * are handed to the navigator by the observer.
 */
package ru.calrerel.dbosme.appeal.presentation.add_roles

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.api.data.AddInfo
import ru.calrerel.dbosme.appeal.data.model.AddInfoResponse
import ru.calrerel.dbosme.appeal.navigation.IRolesNavigator
import ru.calrerel.dbosme.appeal.presentation.add_roles.RolesAddViewModel.RolesEvent
import ru.calrerel.dbosme.appeal.presentation.add_roles.RolesAddViewModel.ViewState
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.UserInfoItem
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Bold
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager

internal class RolesAddFragment : Fragment() {

    /**
     * The Koin view model is tied to this fragment's ViewModelStore, so it survives configuration
     * changes while the fragment stays alive.
     */
    private val viewModel: RolesAddViewModel by viewModel()
    /**
     * This is resolved lazily with the fragment passed as a Koin parameter, so the navigator is
     * built around this exact fragment instance on first use.
     */
    private val navigator: IRolesNavigator by inject { parametersOf(this) }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    private fun AddRolesScreen(state: ViewState) {
        // The dispatcher is null when no owner is provided in the composition, and then the app
        // bar's back action does nothing.
        val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        Scaffold(
            topBar = {
                AppBar(
                    title = stringResource(R.string.roles_title),
                    onBackPressed = {
                        onBackPressedDispatcher?.onBackPressed()
                    },
                )
            },
            backgroundColor = MaterialTheme.colors.colorNeutral700
        ) {
            // The scaffold's content padding is ignored, which is why the lint warning is
            // suppressed. Any ViewState type not listed here falls to the else branch and draws
            // nothing under the app bar.
            when (state) {
                is ViewState.Error -> ErrorScreenCell(
                    type = state.type,
                    onRetryClick = state.retry
                )
                // Loading is matched by equality rather than by type.
                ViewState.Loading -> FullScreenLoader()
                is ViewState.Form -> AddRolesForm(state)
                else -> {}
            }
        }
    }

    @Composable
    private fun AddRolesForm(form: ViewState.Form) = Column(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 36.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.colorNeutral800)
        ) {
            // When no organization is selected, the description passed here is null.
            UserInfoItem(
                initials = form.userInfo.avatarInitials,
                name = form.userInfo.shortName,
                description = form.selectedOrganization?.descriptionTitle
            )
        }

        // Rows appear in the order of infoList, and an empty list shows only the user card.
        for (info in form.infoList) {
            InfoRow(addInfo = info)
        }
    }

    @Composable
    private fun InfoRow(addInfo: AddInfo) {
        Text(
            text = addInfo.title,
            modifier = Modifier.padding(top = 32.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Bold,
        )
        Text(
            text = addInfo.description,
            modifier = Modifier.padding(top = 16.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular,
        )

        // The button appears only for entries that have an application. A click forwards the whole
        // entry to the view model, which decides which navigation event to emit.
        if (addInfo.hasApplication) {
            UiKitTheme {
                AnimatedButton(
                    onClick = { viewModel.onApplicationButtonClicked(addInfo) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    text = addInfo.buttonName,
                    heightState = ButtonSize.LARGE,
                    buttonTypeState = ButtonVariant.ALWAYS_WHITE,
                    enabled = !viewModel.hasNoRights()
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These window settings are applied each time the fragment's view is created.
        with(StatusBarColorManager) { useAlternativeColorStatusBar(FrameworkR.color.color_gray4) }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        // The observer is bound to the view lifecycle, so it is removed when the view is
        // destroyed. A recreated view registers a new one.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RolesEvent.NavigateToAddApplication -> {
                    // The cast throws ClassCastException if the event carries an AddInfo that is
                    // not an AddInfoResponse.
                    navigator.navigateToRolesApplication(event.addInfo as AddInfoResponse)
                }
                is RolesEvent.NavigateToUrl -> navigator.navigateToWeb(event.url, event.title)
            }
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed together with the fragment's view lifecycle, not when
            // the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // viewModel.state is the starting value until the LiveData delivers one. After
                // that, each emission recomposes the screen.
                val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral700) {
                        AddRolesScreen(state = state)
                    }
                }
            }
        }
    }
}
