/*
 * BusinessModel wrapper holding the document validation result, read from the "docresult" JSON
 * key.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class ResultPaymentControlResponse(@SerializedName("docresult") val docresult: DocValidationResponse) :
    BusinessModel()
