/*
 * Supplies Compose preview states covering every pairing of the Issue and Status request types
 * with a success or failure result. A preview that uses this provider renders once for each state.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardInteractor.VirtCardReqType

class ViewStateProvider : PreviewParameterProvider<ViewStateProvider.State> {

    /**
     * Order is Issue then Status with Success, then the same pair with Fail.
     */
    override val values: Sequence<State> = sequenceOf(
        State(
            operationType = VirtCardReqType.Issue,
            result = Result.Success
        ),
        State(
            operationType = VirtCardReqType.Status,
            result = Result.Success
        ),
        State(
            operationType = VirtCardReqType.Issue,
            result = Result.Fail
        ),
        State(
            operationType = VirtCardReqType.Status,
            result = Result.Fail
        )
    )

    class State(
        val result: Result,
        val operationType: VirtCardReqType
    )
}
