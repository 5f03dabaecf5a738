/*
 * Forwards each BillListViewModel event to the fragment's handleEvent, so the fragment can be
 * passed wherever a plain event callback is expected.
 */
package ru.calrerel.dbosme.bill.presentation

import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel

//-------------------------------- callbacks
internal class BillListEventHandler(val fragment: BillListFragment) : (BillListViewModel.BillListEvent)-> Unit {
    override fun invoke(event: BillListViewModel.BillListEvent) {
        fragment.handleEvent(event)
    }
}
