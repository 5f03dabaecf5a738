/*
 * Gson model of one right: a nullable code and its state.
 */
package ru.calrerel.dbosme.core.data.model

import com.google.gson.annotations.SerializedName

class RoleRight(
    @SerializedName("rightCode")
    val rightCode: String?,
    @SerializedName("rightState")
    val rightState: Boolean,
)
