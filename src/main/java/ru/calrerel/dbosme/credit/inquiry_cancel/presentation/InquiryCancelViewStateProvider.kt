/*
 * Feeds Compose previews one instance of each screen state, building the form variants by copying
 * a single loaded state over three sample reasons.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.presentation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.credit.inquiry_cancel.domain.CancelReason
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

class InquiryCancelViewStateProvider : PreviewParameterProvider<InquiryCancelViewState> {

    /**
     * Only the third reason requires a description, so index 2 is the one selection that can raise
     * the description error.
     */
    private val loadedState = InquiryCancelViewState.ReasonsLoaded(
        reasons = listOf(
            object : CancelReason {
                override val code: String = "code 1"
                override val label: String = "Большой перечень документов"
                override val requiresDescription: Boolean = false
            },
            object : CancelReason {
                override val code: String = "code 2"
                override val label: String =
                    "Нет потребности в кредитовании, и еще что-то, чтобы текст на следующую строчку перешел"
                override val requiresDescription: Boolean = false
            },
            object : CancelReason {
                override val code: String = "code 3"
                override val label: String = "Другое"
                override val requiresDescription: Boolean = true
            },
        )
    )

    override val values = sequenceOf(
        InquiryCancelViewState.LoadingReasons,
        loadedState,
        loadedState.copy(showErrors = true),
        loadedState.copy(selectedReasonIndex = 1),
        loadedState.copy(selectedReasonIndex = 2),
        loadedState.copy(selectedReasonIndex = 2, showErrors = true),
        loadedState.copy(selectedReasonIndex = 2, description = "Какая-то причина"),
        InquiryCancelViewState.LoadError(ErrorScreenType.NetworkError, {}),
        InquiryCancelViewState.CancelSuccess,
    )
}
