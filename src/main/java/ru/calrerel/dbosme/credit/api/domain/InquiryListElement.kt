package ru.calrerel.dbosme.credit.api.domain

import android.os.Parcelable
import java.math.BigDecimal
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct

/**
 * Being Parcelable, implementers must also write documents, product and status.
 */
interface InquiryListElement : Parcelable {

    /** Номер счета выдачи кредита */
    val accountNum: String

    /** Сумма кредита */
    val amount: BigDecimal

    /** Список документов к заявке */
    val documents: List<InquiryDocument>

    /** Идентификатор заявки */
    val inquiryId: String

    /** Месяцы */
    val months: Int

    val product: OfferProduct

    /** Ставка */
    val rate: BigDecimal

    /**
     * InquiryStatus is itself Parcelable, so it can be written directly.
     */
    val status: InquiryStatus
}
