/*
 * Holds only the application id that the sign call returns.
 */
package ru.calrerel.dbosme.smsconfirm.data.ved.model.response

import com.google.gson.annotations.SerializedName

class VedProductSignResultResponse(
        @SerializedName("applid")
        val applid: String
)
