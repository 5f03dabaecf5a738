/*
 * Reply to a push token call, reduced to a single success flag.
 */
package ru.calrerel.dbosme.notifications.api.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class PushTokenResponse(
    @SerializedName("result") val result: Boolean
) : BusinessModel()
