/*
 * Gson model of the questionnaire reply that exposes its relative url as a full address.
 */
package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.accountscreate.api.domain.model.AedQuestionnaire
import ru.calrerel.dbosme.core.model.BusinessModel

data class AedQuestionnaireResponse(
    @SerializedName("url")
    val urlTail: String,
    @SerializedName("size")
    override val fileSize: String
) : BusinessModel(), AedQuestionnaire {
    /**
     * Rebuilt on each access by appending urlTail directly to a fixed prefix, so "/a.pdf" gives
     * "…/entity-static/a.pdf".
     */
    override val url: String get() = "https://api.bank.example/entity-static$urlTail"
}
