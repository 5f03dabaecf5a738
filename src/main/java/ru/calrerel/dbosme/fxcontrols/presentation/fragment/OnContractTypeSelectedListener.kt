/*
 * Host callback that receives the contract type picked in ContractTypesBottomSheet, plus the
 * shared dismiss callback.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.fragment

import ru.calrerel.dbosme.fxcontrols.api.domain.model.ContractType

interface OnContractTypeSelectedListener : OnBottomSheetDismissListener {

    fun onContractTypeSelected(contractType: ContractType)
}
