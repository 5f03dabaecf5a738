/*
 * Gson-mapped name and description pair that implements the domain OperationCode interface for
 * response lists.
 */
package ru.calrerel.dbosme.fxcontrols.data.model

import com.google.gson.annotations.SerializedName

data class OperationCode(
    @SerializedName("name") override val name: String,
    @SerializedName("description") override val description: String,
) : ru.calrerel.dbosme.fxcontrols.api.domain.model.OperationCode
