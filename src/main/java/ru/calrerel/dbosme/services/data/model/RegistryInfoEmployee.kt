/*
 * Employee line inside RegistryInfo.employees, implementing the domain RegistryInfoEmployee
 * interface. Its status is kept as a raw string and mapped to EmployeeStatus when read.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.services.api.domain.model.EmployeeStatus
import ru.calrerel.dbosme.services.api.domain.model.RegistryInfoEmployee as IRegistryInfoEmployee

/**
 * The JSON key employeeId fills id, and accEmployee fills accNumber, which is nullable.
 */
class RegistryInfoEmployee(
    @SerializedName("employeeId")
    override val id: String,
    @SerializedName("fullName")
    override val fullName: String,
    @SerializedName("accEmployee")
    override val accNumber: String?,
    @SerializedName("amount")
    override val amount: BigDecimal,
    @SerializedName("incomeCode")
    override val incomeCode: Int,
    @SerializedName("holdAmount")
    override val holdAmount: BigDecimal,
    @SerializedName("status")
    val employeeStatus: String?
) : IRegistryInfoEmployee {

    /**
     * Returns the first EmployeeStatus whose value equals the raw string. A null input or an
     * unmatched string gives null instead of throwing.
     */
    override val status: EmployeeStatus?
        get() = employeeStatus?.let { status ->
            EmployeeStatus.values().firstOrNull { it.value == status }
        }
}
