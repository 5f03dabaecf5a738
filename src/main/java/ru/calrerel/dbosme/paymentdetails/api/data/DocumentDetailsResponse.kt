/*
 * Wraps the document info that Gson reads from the "document" key of the getInfo response.
 */
package ru.calrerel.dbosme.paymentdetails.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class DocumentDetailsResponse(
        @SerializedName("document")
        val documentInfo: DocumentInfoResponse
) : BusinessModel()
