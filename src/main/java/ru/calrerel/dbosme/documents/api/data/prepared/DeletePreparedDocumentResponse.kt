/*
 * Gson-mapped delete reply; its one field carries the success and failure tallies from
 * deleteResult.
 */
package ru.calrerel.dbosme.documents.api.data.prepared

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class DeletePreparedDocumentResponse(
    @SerializedName("deleteResult")
    val deleteResult: DeleteResultResponse
) : BusinessModel()
