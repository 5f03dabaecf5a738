/*
 * Models the cancel-inquiry screen's states: reasons loading, a load error with a retry callback,
 * the reasons form, and success. The form's two error flags are computed from its own fields at
 * construction, so every copy recomputes them.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.presentation

import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.credit.inquiry_cancel.domain.CancelReason
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.utils.emptyString

sealed class InquiryCancelViewState : BaseViewState {

    class LoadError(
        val type: ErrorScreenType,
        val retryCallback: () -> Unit,
        val isResultScreen: Boolean? = null,
    ) : InquiryCancelViewState()

    object LoadingReasons : InquiryCancelViewState()

    data class ReasonsLoaded(
        val reasons: List<CancelReason>,
        val description: String = emptyString(),
        val selectedReasonIndex: Int? = null,
        val showErrors: Boolean = false,
        val showLoader: Boolean = false,
        val isSendEnabled: Boolean = true,
    ) : InquiryCancelViewState() {

        val showSelectionError: Boolean = showErrors && selectedReasonIndex == null

        /**
         * The && chain stops early, so reasons is indexed only when showErrors holds and an index
         * is set, and that index must lie within reasons; e.g. a selected reason that needs a
         * description, with empty text, gives true.
         */
        val showDescriptionError = showErrors
                && selectedReasonIndex != null
                && reasons[selectedReasonIndex].requiresDescription
                && description.isEmpty()
    }

    object CancelSuccess : InquiryCancelViewState()
}
