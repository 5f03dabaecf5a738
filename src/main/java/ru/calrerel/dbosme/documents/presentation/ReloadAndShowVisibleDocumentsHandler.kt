/*
 * Runs after documents are reloaded. It copies per-document view state from the list shown before
 * the reload onto new elements with the same documentId. It then either asks the view model to
 * filter by the previous ids or sends the new list unchanged.
 */
package ru.calrerel.dbosme.documents.presentation

import ru.calrerel.dbosme.accounts.data.OperationElement
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Action

class ReloadAndShowVisibleDocumentsHandler(
    private val filterOperationsListAfterReload: Boolean,
    private val model: DocumentsViewModel,
    private val operationsList: List<OperationElement>,
) : Function1<List<OperationElement>, Unit> {

    override fun invoke(result: List<OperationElement>) {
        // Elements with no match in operationsList keep the state they came with. If ids repeat in
        // operationsList, find takes the first match.
        for (operationElement in result) {
            val element = operationsList.find {
                operationElement.documentId == it.documentId
            }
            if (element != null) {
                operationElement.errorMsg = element.errorMsg
                operationElement.isErrorMessagePermanent = element.isErrorMessagePermanent
                operationElement.errorMsgVisibility = element.errorMsgVisibility
                operationElement.isSelected = element.isSelected
                // numberOrStatus is copied only when the old element has an error message;
                // otherwise the reloaded value is kept.
                if (element.errorMsg != null) operationElement.numberOrStatus =
                    element.numberOrStatus
                operationElement.statusColor = element.statusColor
                operationElement.styleMain = element.styleMain
                operationElement.styleSecondary = element.styleSecondary
            }
        }
        if (filterOperationsListAfterReload) {
            // This branch does not send result itself. The ids passed cover all of operationsList,
            // not only the selected elements.
            model.filterSelectedOperations(operationsList.map { it.documentId })
        } else {
            model.sendAction(Action.UpdateList(result))
        }
    }
}
