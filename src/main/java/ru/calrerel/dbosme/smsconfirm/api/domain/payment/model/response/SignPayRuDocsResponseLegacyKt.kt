/*
 * Turns a SignPayRuDocsResult into one ResultWrapper per document, keeping list order, each
 * pairing a sent status with the document's id, payee name and amount.
 */
@file:JvmName("SignPayRuDocsResponseLegacyKt")

package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response

import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.ResultWrapper

fun SignPayRuDocsResult.mapToOperationsResultDataList(): List<ResultWrapper<OperationInfo.MultipleOperationInfo>>{
    // An empty documentsList gives an empty list; with newDocumentId null and documentId "A1", the
    // wrapper's id is "A1".
    return this.documentsList.map { operationInfo ->
        ResultWrapper(
            when(operationInfo.success){
                // The status follows only each document's own success flag; the result's success
                // and fail totals are not read.
                true -> DocumentSentStatus.Success
                false -> {

                    // errorMessage may be null and goes to Fail unchanged.
                    DocumentSentStatus.Fail(operationInfo.errorMessage)
                }
            },
            OperationInfo.MultipleOperationInfo(
                operationInfo.newDocumentId ?: operationInfo.documentId,
                operationInfo.payeeName,
                operationInfo.amount
            )
        )
    }
}
