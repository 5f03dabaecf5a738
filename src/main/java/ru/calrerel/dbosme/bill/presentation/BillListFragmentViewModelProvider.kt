package ru.calrerel.dbosme.bill.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel

/**
 * Keeps the lookup arguments and repeats the call for BillListViewModel on every invoke, so
 * nothing is cached here.
 */
internal class BillListFragmentViewModelProvider : () -> ViewModel {

    private val thisViewModel: ComponentCallbacks

    private val qualifier: org.koin.core.qualifier.a?

    private val owner: () -> org.koin.androidx.viewmodel.a

    private val parameters: (() -> org.koin.core.parameter.a)?

    constructor(
        thisViewModel: ComponentCallbacks,
        qualifier: org.koin.core.qualifier.a?,
        owner: () -> org.koin.androidx.viewmodel.a,
        parameters: (() -> org.koin.core.parameter.a)?,
    ) {
        this.thisViewModel = thisViewModel
        this.qualifier = qualifier
        this.owner = owner
        this.parameters = parameters
    }

    public override fun invoke(): ViewModel {
        // Qualifier and parameters may be null.
        return org.koin.androidx.viewmodel.ext.android.a.a(
            thisViewModel,
            qualifier,
            BillListViewModel::class,
            owner,
            parameters,
        )
    }
}
