/*
 * Suspending lookup of an Int document number by class type and account.
 */
package ru.calrerel.dbosme.paymentcreate.api.domain

interface IDocNumberInteractor {

    suspend fun getNumber(
        classType: ClassTypeRequest,
        account: String
    ): Int
}
