/*
 * Actions for the inquiry cancellation screen. They cover separate loaders for fetching reasons
 * and for cancelling, the reason list, highlighting an invalid reason, success, errors, and user
 * edits that also hide the error.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.presentation

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.credit.inquiry_cancel.domain.CancelReason
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

sealed class InquiryCancelAction : BaseAction {
    object ShowReasonsLoader : InquiryCancelAction()
    object ShowCancellationLoader : InquiryCancelAction()

    class ShowReasons(
        val reasonsList: List<CancelReason>
    ) : InquiryCancelAction()

    object HighlightErrorReasons : InquiryCancelAction()
    object ShowCancellationSuccess : InquiryCancelAction()

    /**
     * Carries a callback for retrying. isResultScreen is a nullable Boolean, so null is a third
     * case besides true and false.
     */
    class ShowError(
        val error: ErrorScreenType,
        val retryCallback: () -> Unit,
        val isResultScreen: Boolean?
    ) : InquiryCancelAction()

    class UpdateDescriptionAndHideError(val newDescription: String) : InquiryCancelAction()
    class UpdateSelectedReasonAndHideError(val newIndex: Int) : InquiryCancelAction()
}
