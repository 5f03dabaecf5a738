/*
 * Holds an overdraft inquiry. Gson writes its fields under the SerializedName keys, and Parcelize
 * lets it travel between Android components.
 */
package ru.calrerel.dbosme.credit.overdraft.offer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * consentPersonalData defaults to true, so callers that leave it out send consent as given.
 */
@Parcelize
class InquirySaveRequest(
    @SerializedName("orgId")
    val organizationId: String,
    @SerializedName("product")
    val product: String,
    @SerializedName("months")
    val months: Int,
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("rate")
    val rate: BigDecimal,
    @SerializedName("consentPersonalData")
    val consentPersonalData: Boolean = true
) : Parcelable
