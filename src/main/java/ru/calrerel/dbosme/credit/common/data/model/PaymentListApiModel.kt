/*
 * Wraps the JSON "paymentList" array as PaymentApiModel items, serving both as a BusinessModel
 * response and as PaymentList.
 */
package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.credit.common.domain.model.PaymentList

class PaymentListApiModel(
    @SerializedName("paymentList") override val paymentList: List<PaymentApiModel>
): BusinessModel(), PaymentList
