/*
 * Carries one cancel reason parsed from JSON: Gson fills label, code and requiresDescription by
 * those key names, and the class exposes them as a CancelReason.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.credit.inquiry_cancel.domain.CancelReason

class CancelReasonApiModel(
    @SerializedName("label")
    override val label: String,
    @SerializedName("code")
    override val code: String,
    @SerializedName("requiresDescription")
    override val requiresDescription: Boolean
) : CancelReason
