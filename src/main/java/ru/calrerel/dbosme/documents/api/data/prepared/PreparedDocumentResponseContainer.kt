/*
 * Outer wrapper whose docReqResult key holds the prepared document, exposed as the property
 * result.
 */
package ru.calrerel.dbosme.documents.api.data.prepared

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class PreparedDocumentResponseContainer(
    @SerializedName("docReqResult")
    val result: PreparedDocumentResponse
) : BusinessModel()
