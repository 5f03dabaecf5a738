/*
 * Renders one full-screen composable per InquirySaveViewState: a loader, a failure result screen,
 * a retryable error screen or a success result screen. User actions leave as InquirySaveViewEvent
 * values through onViewEvent. The phone link is the exception and calls onCallClicked directly.
 * isCreditsOffer only changes the success title, and states matched by no branch draw nothing.
 */
package ru.calrerel.dbosme.credit.inquiry_save

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType

/**
 * The preview passes no-op callbacks, so its buttons and phone link do nothing.
 */
@Preview
@Composable
internal fun InquirySavePreview(state: InquirySaveViewState) {
    InquirySaveScreen(
        state = state,
        onViewEvent = {},
        onCallClicked = {},
    )
}

@Composable
internal fun InquirySaveScreen(
    isCreditsOffer: Boolean = false,
    state: InquirySaveViewState,
    onViewEvent: (InquirySaveViewEvent) -> Unit,
    onCallClicked: () -> Unit,
) {
    when (state) {
        InquirySaveViewState.Loading -> {
            FullScreenLoader { }
        }

        is InquirySaveViewState.SaveError -> {
            // The result-style failure screen has no retry, only close and a tappable phone
            // number; otherwise the generic error screen below offers both retry and close.
            if (state.isResultScreen) {
                ResultScreenCell(
                    type = ResultType.Fail,
                    title = stringResource(id = R.string.credits_inquiry_error_title),
                    description = MessageWithPhoneNumber(
                        text = stringResource(id = R.string.credits_inquiry_sms_fail_text),
                        onPhoneNumberClicked = { onCallClicked() },
                    ),
                    closeButton = ResultScreenButtonData.close {
                        onViewEvent(
                            InquirySaveViewEvent.OnClosePressed
                        )
                    }
                )
            } else {
                // Only GeneralError, matched by type, and NetworkError, matched by equality, get
                // an ErrorScreenCell; any other ErrorScreenType leaves the screen blank.
                when (val type = state.type) {
                    is ErrorScreenType.GeneralError,
                    ErrorScreenType.NetworkError -> {
                        ErrorScreenCell(
                            type = type,
                            onRetryClick = { onViewEvent(InquirySaveViewEvent.OnRetryPressed) },
                            onCloseClick = { onViewEvent(InquirySaveViewEvent.OnClosePressed) },
                        )
                    }

                    else -> {}
                }
            }
        }

        InquirySaveViewState.SaveSuccess -> {
            // The description text stays the same whether or not isCreditsOffer is set; for
            // example, false shows the inquiry success title and true shows the offers title.
            ResultScreenCell(
                type = ResultType.Success,
                title = stringResource(
                    id = if (isCreditsOffer) R.string.credits_offers_save_success_title
                    else R.string.credits_inquiry_success_title
                ),
                description = stringResource(id = R.string.credits_inquiry_success_description),
                closeButton = ResultScreenButtonData.close {
                    onViewEvent(
                        InquirySaveViewEvent.OnClosePressed
                    )
                },
            )
        }

        else -> {
            // ignore
        }
    }
}
