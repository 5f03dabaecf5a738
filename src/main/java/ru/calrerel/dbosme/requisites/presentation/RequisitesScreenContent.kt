/*
 * Renders the requisites screen from a view-model state, choosing what to draw by its screen
 * error. With no error it shows an optional full-screen loader and, once a model exists, a
 * scrolling list with an optional QR block, a share button and a dimmed progress overlay while a
 * file is prepared. Network and general errors show an error cell whose retry reloads requisites
 * through the fragment's view model. The fragment supplies the QR and list content, the export
 * action and analytics, so this composable keeps no state of its own.
 */
package ru.calrerel.dbosme.requisites.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.extensions.gesturesDisabled
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.requisites.R
import ru.calrerel.dbosme.requisites.viewmodel.RequisitesAccountViewModel
import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData

@Suppress("LongMethod")
@Composable
internal fun RequisitesScreenContent(
    state: RequisitesAccountViewModel.ViewState,
    isTaxBoxRequisites: Boolean,
    fragment: RequisitesFragment
) {
    // Calling exhaustive on the result makes this when an expression, so every screen-error value
    // must have a branch.
    when (state.screenError) {
        ScreenError.NONE -> {
            // The loader does not replace the content: when a model is also present, both are
            // emitted.
            if (state.progress) {
                FullScreenLoader()
            }
            // Without a model only the loader, if any, is drawn, even though there is no error.
            state.model?.let { model ->
                Column(
                    modifier = Modifier.fillMaxSize().gesturesDisabled(state.isFileLoading),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A weight of 1f gives the list all the height left over after the share
                    // button, so the button stays below the list instead of scrolling with it.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(18.dp)
                    ) {
                        model.qrModel?.let { qrModel ->
                            item {
                                // For tax-box requisites the QR item is still added but draws
                                // nothing. The list passed here may be null.
                                if (!isTaxBoxRequisites) fragment.QrContent(qrModel, model.list)
                            }
                        }
                        // The fragment adds the requisite rows directly into this lazy list scope.
                        model.list?.let { itemList ->
                            fragment.requisitesContent(this, itemList)
                        }
                    }
                    // Sharing is offered only for non-tax-box requisites that have a list.
                    if (!isTaxBoxRequisites && model.list != null) {
                        // A click briefly blocks touches when the host context implements
                        // TouchEventDisabler, starts the export and then logs analytics.
                        val shareButton = ButtonCell2ViewData(
                            shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                                stringResource(R.string.requisites_share_button_text)
                            ),
                            clickListener = {
                                (fragment.context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                                fragment.viewModel.export(fragment.requireContext())
                                fragment.sendRequisitesSharePdfAnalytics()
                            }
                        )
                        // The factory runs only when the view is created and there is no update
                        // block, so shareButton is bound once.
                        AndroidView(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                                .padding(top = 18.dp, bottom = 24.dp),
                            factory = { context ->
                                ButtonCell2(context).apply {
                                    bindData(shareButton)
                                }
                            }
                        )
                    }
                }
                // Dimmed overlay with progress while the file is being prepared
                if (state.isFileLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.4f)),
                        contentAlignment = Alignment.Center
                    ) {
                        // A determinate bar driven by loadingValue, which Compose expects in the
                        // range 0 to 1.
                        LinearProgressIndicator(
                            progress = state.loadingValue,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                            color = MaterialTheme.colors.colorNeutral800,
                            backgroundColor = MaterialTheme.colors.colorNeutral400
                        )
                    }
                }
            }
        }
        // Both error branches retry in the same way: they block touches briefly and request the
        // requisites again.
        ScreenError.NETWORK -> ErrorScreenCell(ErrorScreenType.NetworkError, {
            (fragment.context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            fragment.viewModel.getRequisites()
        })
        ScreenError.GENERAL -> ErrorScreenCell(ErrorScreenType.GeneralError(), {
            (fragment.context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            fragment.viewModel.getRequisites()
        })
    }.exhaustive
}
