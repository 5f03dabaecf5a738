/*
 * Forwards a document-load error to the view model's onLoadDocumentsError and adds no handling of
 * its own.
 */
package ru.calrerel.dbosme.documents.presentation

import ru.calrerel.dbosme.core.data.BaseStateViewModel

class LoadDocumentsErrorHandler(
    private val viewModel: DocumentsViewModel,
) : Function1<BaseStateViewModel.Error, Unit> {

    override fun invoke(error: BaseStateViewModel.Error) {
        viewModel.onLoadDocumentsError(error)
    }
}
