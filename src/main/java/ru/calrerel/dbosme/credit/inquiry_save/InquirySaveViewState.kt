/*
 * Three screen states of the inquiry save flow: loading, a failed save carrying its error type and
 * result-screen flag, and success.
 */
package ru.calrerel.dbosme.credit.inquiry_save

import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

internal sealed class InquirySaveViewState : BaseViewState {
    object Loading : InquirySaveViewState()

    class SaveError(
        val type: ErrorScreenType,
        val isResultScreen: Boolean
    ) : InquirySaveViewState()

    object SaveSuccess : InquirySaveViewState()
}
