/*
 * Picks the screen body for each registry info view state. Loading shows a full-screen loader. A
 * network error goes to ErrorScreenCell with its own type. Any other error shows a generic
 * something-went-wrong result whose button sends OnRestoreConnection through onInteract. Loaded
 * content is built from the fragment's Header, Content and Footer, stacked with fixed spacers, and
 * only Footer receives onInteract.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenConfig
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.services.R

@Composable
internal fun RegistryInfoScreenContent(
    state: RegistryCreatedInfoViewModel.ViewState,
    onInteract: (RegistryCreatedInfoViewModel.Interaction) -> Unit,
    fragment: RegistryCreatedInfoFragment,
    paddingValues: PaddingValues
) {
    when (state) {
        RegistryCreatedInfoViewModel.ViewState.Loading -> FullScreenLoader()
        is RegistryCreatedInfoViewModel.ViewState.Error -> {
            // Only NetworkError keeps its specific error type; every other error type falls
            // through to the same generic result screen.
            if (state.type is ErrorScreenType.NetworkError) {
                ErrorScreenCell(
                    type = state.type
                )
            } else {
                ResultScreenCell(
                    type = ResultType.Error.SomethingWentWrong,
                    title = stringResource(R.string.services_payroll_project_registry_import_error_title),
                    closeButton = ResultScreenButtonData(
                        text = stringResource(FrameworkR.string.framework_retry_load),
                        onClick = remember(onInteract) { RegistryInfoScreenRetryAction(onInteract) }
                    ),
                    config = ResultScreenConfig.Default
                )
            }
        }
        is RegistryCreatedInfoViewModel.ViewState.Content -> {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // The column starts with a 32 dp top gap and puts 8 dp between header, content and
                // footer.
                Spacer(modifier = Modifier.height(32.dp))
                fragment.Header(state)
                Spacer(modifier = Modifier.height(8.dp))
                // with(fragment) makes the fragment the receiver in scope for the Content call.
                with(fragment) { Content(state) }
                Spacer(modifier = Modifier.height(8.dp))
                fragment.Footer(state, onInteract)
            }
        }
        else -> {}
    }
}
