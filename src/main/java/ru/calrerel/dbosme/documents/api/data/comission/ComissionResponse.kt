/*
 * Gson response that wraps one DocumentsComission under the documentsComission key, as a
 * BusinessModel subclass.
 */
package ru.calrerel.dbosme.documents.api.data.comission

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class ComissionResponse(
        @SerializedName(value = "documentsComission")
        val documentsComission: DocumentsComission
) : BusinessModel()
