/*
 * BusinessModel wrapper for the document number, read as an Int from "documentNum".
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class DocNumberResponse(@SerializedName("documentNum") val documentNum: Int) : BusinessModel()
