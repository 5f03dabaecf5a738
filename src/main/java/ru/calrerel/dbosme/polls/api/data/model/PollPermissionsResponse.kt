/*
 * Gson wrapper whose "polls" key holds the PollPermissions object.
 */
package ru.calrerel.dbosme.polls.api.data.model

import com.google.gson.annotations.SerializedName

class PollPermissionsResponse(
    @SerializedName("polls") val pollPermissions: PollPermissions,
)
