/*
 * Converts a StatusResult into one ResultWrapper per entry of documentsList, keeping list order.
 * The aggregate counts and amounts are not used, and an empty list gives an empty result. JvmName
 * sets the Java class name for the top-level function.
 */
@file:JvmName("StatusResultPayRuDocResponseKt")

package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response

import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.ResultWrapper

fun StatusResult.mapToOperationsResultDataList(): List<ResultWrapper<OperationInfo.MultipleOperationInfo>> =
    documentsList.map { signPayRuDocsDocumentModel ->
        val status = if (signPayRuDocsDocumentModel.success) {
            DocumentSentStatus.Success
        } else {
            DocumentSentStatus.Fail(signPayRuDocsDocumentModel.errorMessage)
        }
        // A non-null newDocumentId wins: null and "A" gives "A", "B" and "A" gives "B".
        val documentId = signPayRuDocsDocumentModel.newDocumentId
            ?: signPayRuDocsDocumentModel.documentId
        val operationInfo = OperationInfo.MultipleOperationInfo(
            documentId,
            signPayRuDocsDocumentModel.payeeName,
            signPayRuDocsDocumentModel.amount
        )
        ResultWrapper(
            status,
            operationInfo
        )
    }
