package ru.calrerel.dbosme.paymentcreate.api.domain

import java.io.File

interface ICheckContractorInteractor {

    /**
     * The outcome goes to callbackCompleted as Any, not to a return value.
     */
    suspend fun checkContractorProcess(innContractor: String, callbackCompleted: (Any) -> Any?)

    suspend fun loadDetails(innContractor: String, file: File)
}
