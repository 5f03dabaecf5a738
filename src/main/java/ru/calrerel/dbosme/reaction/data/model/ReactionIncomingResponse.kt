/*
 * Reply to the reaction POST, which wraps an optional IncomingResult and extends BusinessModel.
 */
package ru.calrerel.dbosme.reaction.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class ReactionIncomingResponse(
    @SerializedName("incomingResult")
    val incomingResult: IncomingResult?
) : BusinessModel() {

}
