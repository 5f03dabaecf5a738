/*
 * Marker states a credit block reports to its host; only a load error carries data, a
 * BaseStateViewModel.Error.
 */
package ru.calrerel.dbosme.credit.api.presentation

import ru.calrerel.dbosme.core.data.BaseStateViewModel

interface CreditBlockState {

    interface Loading : CreditBlockState
    interface Idle : CreditBlockState
    interface LoadError : CreditBlockState {

        val error: BaseStateViewModel.Error
    }
    interface Loaded : CreditBlockState
}
