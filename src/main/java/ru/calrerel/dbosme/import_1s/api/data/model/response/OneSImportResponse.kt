/*
 * Wraps a single ImportResult under the "importResult" key as a BusinessModel response.
 */
package ru.calrerel.dbosme.import_1s.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class OneSImportResponse(
    @SerializedName("importResult")
    val importResult: ImportResult
) : BusinessModel()
