/*
 * Receives a freshly loaded list of operations and sends it to the view model as a list update. On
 * a non-refresh load it first marks as selected each element whose documentId is in
 * selectedDocumentIds.
 */
package ru.calrerel.dbosme.documents.presentation

import ru.calrerel.dbosme.accounts.data.OperationElement
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Action

class LoadDataResultHandler(
    private val isRefresh: Boolean,
    private val selectedDocumentIds: List<String>,
    private val model: DocumentsViewModel,
) : Function1<List<OperationElement>, Unit> {

    override fun invoke(result: List<OperationElement>) {
        // On refresh the previous selection is not restored, so elements keep the isSelected value
        // they arrived with.
        if (!isRefresh) {
            if (selectedDocumentIds.isNotEmpty()) {
                for (operationElement in result) {
                    // contains on a List is a linear search, so the loop costs the result size
                    // times the selected count.
                    if (selectedDocumentIds.contains(operationElement.documentId)) {
                        operationElement.isSelected = true
                    }
                }
            }
        }
        model.sendAction(Action.UpdateList(result))
    }
}
