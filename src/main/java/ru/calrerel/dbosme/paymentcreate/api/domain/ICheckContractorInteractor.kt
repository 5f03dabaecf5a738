package ru.calrerel.dbosme.paymentcreate.api.domain

import java.io.File

import ru.calrerel.dbosme.paymentcreate.api.data.response.ContractorRatingResponse

interface ICheckContractorInteractor {

    /**
     * The outcome goes to callbackCompleted, not to a return value.
     */
    suspend fun checkContractorProcess(innContractor: String, callbackCompleted: (ContractorRatingResponse) -> Unit)

    suspend fun loadDetails(innContractor: String, file: File)
}
