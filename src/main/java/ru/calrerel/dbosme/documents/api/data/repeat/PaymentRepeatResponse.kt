/*
 * Gson-mapped response that wraps the repeated document as a PreparedDocumentResponse under
 * "repeatedDocument" and extends BusinessModel.
 */
package ru.calrerel.dbosme.documents.api.data.repeat

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocumentResponse

class PaymentRepeatResponse (
    @SerializedName("repeatedDocument")
    val repeatedDocument: PreparedDocumentResponse
) : BusinessModel()
