/*
 * Holds a SignPayRuDocsResult read from the sentResult JSON key, which
 * mapToOperationsResultDataList turns into per-document wrappers.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class SignPayRuDocsResponseLegacy(
    @SerializedName("sentResult") val sentResult: SignPayRuDocsResult
) : BusinessModel()
