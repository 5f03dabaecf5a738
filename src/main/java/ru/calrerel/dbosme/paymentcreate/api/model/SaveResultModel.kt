/*
 * Holds a payment's payee name and sum with an optional, mutable template message. Its Success and
 * Error variants carry the same fields and differ only by type.
 */
package ru.calrerel.dbosme.paymentcreate.api.model

sealed class SaveResultModel(
    val payeeName: String,
    val sum: String,
    var templateSaved: String? = null,
) {
    class Success(
        payeeName: String,
        sum: String,
        templateSaved: String? = null
    ) : SaveResultModel(
        payeeName,
        sum,
        templateSaved
    )

    class Error(
        payeeName: String,
        sum: String,
        templateSaved: String? = null
    ) : SaveResultModel(
        payeeName,
        sum,
        templateSaved
    )
}
