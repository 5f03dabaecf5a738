/*
 * Gson-mapped autofill status implementing TaxBoxAutofillStatus; each field keeps its JSON name,
 * percent stays a String, and rkoAcc is a list of strings.
 */
package ru.calrerel.dbosme.taxboxautofill.data.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillStatus

data class StatusAutofillResponse(
    @SerializedName("orgId")
    override val orgId: String,
    @SerializedName("accMb")
    override val accMb: String,
    @SerializedName("percent")
    override val percent: String,
    @SerializedName("rkoAcc")
    override val rkoAcc: List<String>
) : BusinessModel(),
    TaxBoxAutofillStatus {
}
