/*
 * Shows the outcome of a virtual card request as a result screen. The pair of Result (Success or
 * Fail) and request type (Issue or Status) selects the result type and the title and description
 * string resources through the small mapping functions below. VirtualCardResultScreen then passes
 * these to ResultScreenCell with a single close button. The preview renders the combinations
 * supplied by ViewStateProvider.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.virtualcard.R
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardInteractor.VirtCardReqType

@Composable
fun VirtualCardResultScreen(
	result: Result,
	closeCallback: () -> Unit,
	phoneCallback: () -> Unit,
	operationType: VirtCardReqType = VirtCardReqType.Issue,
) {
	val type = when (result) {
		// A successful Issue maps to ResultType.Wait, and only a successful Status maps to
		// ResultType.Success; Fail is the same for both request types.
		Result.Success -> getSuccessResultType(operationType)
		Result.Fail -> ResultType.Fail
	}
	val title = stringResource(
		when (result) {
			Result.Success -> getSuccessTitle(operationType)
			Result.Fail -> getFailTitle(operationType)
		}
	)
	val descriptionText = stringResource(
		when (result) {
			Result.Success -> getSuccessDescription(operationType)
			Result.Fail -> getFailDescription(operationType)
		}
	)
	// The phone number string that MessageWithPhoneNumber hands to this lambda is ignored, and
	// phoneCallback is called with no arguments. Keying remember on phoneCallback keeps the same
	// lambda instance across recompositions until a different callback arrives.
	val onPhoneClick: (String) -> Unit = remember(phoneCallback) { { phoneCallback() } }
	val description = MessageWithPhoneNumber(descriptionText, onPhoneClick)
	// Wrapped and remembered the same way as onPhoneClick, keyed on closeCallback.
	val onClose: () -> Unit = remember(closeCallback) { { closeCallback() } }

	ResultScreenCell(
		type,
		title,
		description,
		ResultScreenButtonData.close(onClose),
	)
}

fun getSuccessResultType(operationType: VirtCardReqType): ResultType =
	when (operationType) {
		VirtCardReqType.Issue -> ResultType.Wait
		VirtCardReqType.Status -> ResultType.Success
	}

/**
 * Returns a string resource id, which the screen resolves with stringResource.
 */
fun getSuccessTitle(operationType: VirtCardReqType): Int =
	when (operationType) {
		VirtCardReqType.Issue -> R.string.virtual_card_issue_success_title
		VirtCardReqType.Status -> R.string.virtual_card_status_success_title
	}

fun getFailTitle(operationType: VirtCardReqType): Int =
	when (operationType) {
		VirtCardReqType.Issue -> R.string.virtual_card_issue_fail_title
		VirtCardReqType.Status -> R.string.virtual_card_status_fail_title
	}

fun getSuccessDescription(operationType: VirtCardReqType): Int =
	when (operationType) {
		VirtCardReqType.Issue -> R.string.virtual_card_issue_success_description
		VirtCardReqType.Status -> R.string.virtual_card_status_success_description
	}

fun getFailDescription(operationType: VirtCardReqType): Int =
	when (operationType) {
		VirtCardReqType.Issue -> R.string.virtual_card_issue_fail_description
		VirtCardReqType.Status -> R.string.virtual_card_status_fail_description
	}

@Composable
fun VirtualCardResultScreenPreview(
	@PreviewParameter(ViewStateProvider::class) state: ViewStateProvider.State
) {
	AppTheme {
		// Both callbacks are no-ops, so taps do nothing in the preview.
		VirtualCardResultScreen(state.result, {}, {}, state.operationType)
	}
}
