/*
 * Gson-mapped response holding the list of SalaryInfo entries read from the salaryInfo key.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class SalaryStatusResponse(@SerializedName("salaryInfo") val salaryInfo: List<SalaryInfo>,): BusinessModel()
