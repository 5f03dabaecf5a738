/*
 * Single-flag model that Gson reads from the JSON key isSbp.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName

data class SbpStatus(@SerializedName("isSbp") val isSbp: Boolean,)
