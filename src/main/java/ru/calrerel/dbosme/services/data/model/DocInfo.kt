/*
 * Gson-mapped document details whose infoCode, infoName and docNum JSON fields back the domain
 * DocInfo interface; Registry carries it as its nullable docInfo.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.services.api.domain.model.DocInfo as IDocInfo

class DocInfo(
    @SerializedName("infoCode")
    override val infoCode: String,
    @SerializedName("infoName")
    override val infoName: String,
    @SerializedName("docNum")
    override val docNum: String
) : IDocInfo
