/*
 * Gson-mapped pre-sign reply carrying an OTP id and phone number, exposed to domain code as a
 * TaxBoxAutofillPreSignResult.
 */
package ru.calrerel.dbosme.taxboxautofill.data.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillPreSignResult

class AutofillPreSignRequestResponse(
    @SerializedName("otpId")
    override val otpId: String,
    @SerializedName("phone")
    override val phone: String
) : TaxBoxAutofillPreSignResult {
}
