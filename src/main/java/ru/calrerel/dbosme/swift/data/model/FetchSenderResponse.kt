/*
 * BusinessModel wrapper around one Sender, which Gson reads from the JSON key sender.
 */
package ru.calrerel.dbosme.swift.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class FetchSenderResponse(
    @SerializedName("sender")
    val sender: Sender
) : BusinessModel()
