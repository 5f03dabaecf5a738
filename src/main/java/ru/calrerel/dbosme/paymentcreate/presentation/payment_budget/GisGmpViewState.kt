/*
 * Holds the observable state of a GisGmp check screen for data binding: a loading flag, the result
 * icon, status, title and description as resource ids, a list of GisGmpDiscrepancy items and a
 * completion flag.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_budget

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList

import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpDiscrepancy
import ru.calrerel.dbosme.paymentcreate.R

/**
 * The defaults describe a check that has not run yet: not loading, the in-process icon, the
 * initial status, success texts, no discrepancies and not completed.
 */
class GisGmpViewState(
    val isLoading: ObservableBoolean = ObservableBoolean(false),
    val iconResult: ObservableInt = ObservableInt(R.drawable.ic_notify_process),
    val status: ObservableInt = ObservableInt(R.string.payment_gisgmp_initial_status),
    val resultTitle: ObservableInt = ObservableInt(R.string.payment_gisgmp_result_success_title),
    val resultDescription: ObservableInt = ObservableInt(R.string.payment_gisgmp_result_success_description),
    val discrepancies: ObservableList<GisGmpDiscrepancy> = ObservableArrayList(),
    val resultCompleted: ObservableBoolean = ObservableBoolean(false)
)
