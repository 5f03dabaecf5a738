/*
 * Wraps the view model as an error callback that hands each error to its import-error handler.
 */
package ru.calrerel.dbosme.import_1s.presentation

import ru.calrerel.dbosme.core.data.BaseStateViewModel

class ImportOneSDocErrorFunction(
    private val viewModel: ImportOneSViewModel
) : (BaseStateViewModel.Error) -> Unit {
    override fun invoke(error: BaseStateViewModel.Error) {
        viewModel.provideImportError(error)
    }
}
