/*
 * Holds the UI state of a multi-step contracts flow: the step counter, the saved contracts and
 * documents, the contract being edited, the visible screen and whether its transition animates in
 * reverse. Being a data class, it is updated by copying. isCurrentContractChanged uses the edited
 * contract's id to look up its saved entry in contracts, then checks the two field by field.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

data class FxControlsUI(
    val contractName: String,
    val currentStep: Int,
    val totalSteps: Int,
    val contracts: List<Contract> = emptyList(),
    val documents: List<Document> = emptyList(),
    val isContractsListEditingEnabled: Boolean = false,
    val currentContract: Contract = Contract.Empty,
    val screen: Screen = Screen.ContractsList,
    val reverseAnimation: Boolean = false
) {

    // Compares the edited contract with its saved original; obligations matter only without
    // another bank's registration, non-resident data only with it.
    fun isCurrentContractChanged(): Boolean {
        // An id of -1 has no saved entry to compare against, so it counts as unchanged; any other
        // id is used as an index into contracts and must be in range.
        if (currentContract.id == -1) return false
        with(contracts[currentContract.id]) {
            // Inside with, bare names are the saved contract's fields, so the registration flag
            // that gates the last two checks is the saved one. Because && binds tighter than ||, a
            // saved contract with the flag set and only obligations edited yields false.
            return type != currentContract.type ||
                    number.text != currentContract.number.text ||
                    date != currentContract.date ||
                    currency != currentContract.currency ||
                    amountValue != currentContract.amountValue ||
                    operationCode != currentContract.operationCode ||
                    hasMtsRegistration != currentContract.hasMtsRegistration ||
                    isAnotherBankRegistrationChecked != currentContract.isAnotherBankRegistrationChecked ||
                    (obligationsLessThan600k != currentContract.obligationsLessThan600k && !isAnotherBankRegistrationChecked) ||
                    (nonResident.name.text != currentContract.nonResident.name.text
                            || nonResident.country != currentContract.nonResident.country
                            || nonResident.endDate != currentContract.nonResident.endDate) && isAnotherBankRegistrationChecked
        }
    }
}
