/*
 * Contract for repeating a payment by document id with an optional account, yielding RepeatedData.
 */
package ru.calrerel.dbosme.documents.api.domain

import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedData

interface IRepeatPaymentInteractor {
    suspend fun repeatPayment(account: String?, documentId: String): RepeatedData
}
