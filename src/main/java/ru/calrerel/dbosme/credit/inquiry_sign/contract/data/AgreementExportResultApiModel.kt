/*
 * Gson model of an agreement export's url and validTo, read through the domain
 * AgreementExportResult interface.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.contract.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.credit.inquiry_sign.contract.domain.AgreementExportResult

class AgreementExportResultApiModel(
    @SerializedName("url")
    override val url: String,
    @SerializedName("validTo")
    override val validTo: String,
) : AgreementExportResult
