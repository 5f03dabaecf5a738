/*
 * Supplies sample states for Compose previews in this order: loading, a general error, success and
 * a network error. Both errors use isResultScreen false.
 */
package ru.calrerel.dbosme.credit.inquiry_save

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

internal class InquirySaveViewStateProvider : PreviewParameterProvider<InquirySaveViewState> {
    override val values = sequenceOf(
        InquirySaveViewState.Loading,
        InquirySaveViewState.SaveError(ErrorScreenType.GeneralError(), false),
        InquirySaveViewState.SaveSuccess,
        InquirySaveViewState.SaveError(ErrorScreenType.NetworkError, false),
    )
}
