package ru.calrerel.dbosme.paymentcreate.presentation.payment_budget

import androidx.databinding.k
import androidx.databinding.l
import androidx.databinding.n
import androidx.databinding.o

import ru.calrerel.dbosme.paymentcreate.R

/**
 * Screen state for the GisGmp check; until a result arrives it shows the in-process icon, the
 * initial status and the success texts.
 */
class GisGmpViewState(
    val isLoading: l = l(false),
    val iconResult: n = n(R.drawable.ic_notify_process),
    val status: n = n(R.string.payment_gisgmp_initial_status),
    val resultTitle: n = n(R.string.payment_gisgmp_result_success_title),
    val resultDescription: n = n(R.string.payment_gisgmp_result_success_description),
    val discrepancies: o = k(),
    val resultCompleted: l = l(false)
)
