/*
 * Holds the reply of the 1.0 save call, whose message id sits at the top level rather than inside
 * signResult.
 */
package ru.calrerel.dbosme.smsconfirm.api.data.appeal

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

data class AppealSendResponseLegacy(

    @SerializedName("id")
    val id: String
) : BusinessModel()
