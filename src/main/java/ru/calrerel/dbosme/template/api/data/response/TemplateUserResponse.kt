/*
 * Holds one template user read by Gson from JSON, where only middleName is declared nullable.
 */
package ru.calrerel.dbosme.template.api.data.response

import com.google.gson.annotations.SerializedName

data class TemplateUserResponse(
    @field:SerializedName("iUserId") val iUserId: String,
    @field:SerializedName("isCurrentUser") val isCurrentUser: Boolean,
    @field:SerializedName("firstName") val firstName: String,
    @field:SerializedName("middleName") val middleName: String?,
    @field:SerializedName("lastName") val lastName: String,
    @field:SerializedName("displayName") val displayName: String
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and each instance
     * starts with false.
     */
    var isSelected = false
}
