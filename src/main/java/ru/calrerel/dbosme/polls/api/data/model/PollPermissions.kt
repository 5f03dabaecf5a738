/*
 * Gson model mapping the JSON "general" key to showGeneral, default false.
 */
package ru.calrerel.dbosme.polls.api.data.model

import com.google.gson.annotations.SerializedName

data class PollPermissions(
    @SerializedName("general") val showGeneral: Boolean = false
)
