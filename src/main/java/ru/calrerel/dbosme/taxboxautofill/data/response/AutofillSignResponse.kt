/*
 * Envelope for the sign reply, holding its result object under the JSON key signResult.
 */
package ru.calrerel.dbosme.taxboxautofill.data.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

data class AutofillSignResponse(
    @SerializedName("signResult")
    val signResult: AutofillSignResultResponse
) : BusinessModel()
