/*
 * Wraps FxControlsViewModel.loadData as a zero-argument function object bound to the given view
 * model; invoking it calls loadData on that receiver.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

internal class LoadDataReference(displayControllerViewModel: FxControlsViewModel) :
    FunctionReferenceImpl(0, displayControllerViewModel, FxControlsViewModel::class.java, "loadData", "loadData()V", 0),
    () -> Any? {
    override fun invoke() {
        (receiver as FxControlsViewModel).loadData()
    }
}
