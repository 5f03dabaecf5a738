/*
 * Gson response model that exposes creditList and inquiryList through CreditList. Only inquiryList
 * is typed nullable, so readers must handle it being absent.
 */
package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.credit.common.domain.model.CreditList

class CreditListApiModel(
    @SerializedName("creditList")
    override val creditList: List<CreditListElementApiModel>,
    @SerializedName("inquiryList")
    override val inquiryList: List<InquiryListElementApiModel>?
) : BusinessModel(), CreditList
