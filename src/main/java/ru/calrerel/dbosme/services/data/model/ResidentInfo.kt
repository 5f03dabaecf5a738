/*
 * Gson model of resident info, mapping the JSON code and name onto the domain interface.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName

data class ResidentInfo(
    @SerializedName("code")
    override val code: String,
    @SerializedName("name")
    override val name: String
) : ru.calrerel.dbosme.services.api.domain.model.ResidentInfo
