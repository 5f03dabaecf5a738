/*
 * Gson-deserialized salary details implementing the domain SalaryInfo interface, with one list of
 * AccountInfo per entry. custNumber is the only nullable field, so code that reads it must handle
 * a missing customer number.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName

class SalaryInfo(@SerializedName("salary")  override val salary: Boolean,
                         @SerializedName("regNum")  override val regNum: String,
                         @SerializedName("custNumber")  override val custNumber: Int?,
                         @SerializedName("accountInfo")  override val accountInfo: List<AccountInfo>,): ru.calrerel.dbosme.services.api.domain.model.SalaryInfo
