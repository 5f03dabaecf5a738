/*
 * Extends the multiple-operation result with a count of sent elements (default 0) and optional
 * organisation text, while the sent status and the per-operation result list go straight to the
 * parent constructor.
 */
package ru.calrerel.dbosme.import_1s.data.model

import ru.calrerel.dbosme.operationresult.api.model.MultipleDocumentsSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.operationresult.api.model.ResultWrapper

class ImportResultModel(
    val sentElementsCount: Int = 0,
    val organisationInfo: String? = null,
    sentStatus: MultipleDocumentsSentStatus,
    list: List<ResultWrapper<OperationInfo.MultipleOperationInfo>>
) : OperationResultModel.MultipleOperationResult(sentStatus, list)
