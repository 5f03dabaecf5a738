package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.services.api.domain.model.RegistryEmployeeEntity as IRegistryEmployeeEntity

/**
 * accNumber comes from "accEmployee", the same key that Employee maps to accountNumber.
 */
class RegistryEmployeeEntity(
    @SerializedName("fullName")
    override val fullName: String,
    @SerializedName("accEmployee")
    override val accNumber: String?,
    @SerializedName("amount")
    override val amount: BigDecimal
) : IRegistryEmployeeEntity
