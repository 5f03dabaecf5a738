/*
 * JSON holder for the server's response identifier, read from the responseID key.
 */
package ru.calrerel.dbosme.reaction.data.model

import com.google.gson.annotations.SerializedName

class IncomingResult(
    @SerializedName("responseID")
    val responseId: String?
)
