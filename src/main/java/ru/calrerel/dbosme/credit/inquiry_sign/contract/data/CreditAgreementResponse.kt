/*
 * Gson response for a credit agreement, read through the CreditAgreement domain interface.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.contract.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.credit.inquiry_sign.contract.domain.CreditAgreement

/**
 * exportResult overrides covariantly with the concrete Gson model, so Gson can build the nested
 * JSON object.
 */
class CreditAgreementResponse(
    @SerializedName("agreementId")
    override val agreementId: String,
    @SerializedName("exportResult")
    override val exportResult: AgreementExportResultApiModel,
) : BusinessModel(), CreditAgreement
