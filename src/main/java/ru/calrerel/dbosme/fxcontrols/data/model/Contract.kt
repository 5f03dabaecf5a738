/*
 * Gson-mapped contract record that implements the domain Contract interface; the JSON "type" field
 * is kept as the raw string typeStr, so an unknown type does not stop deserialization and only
 * throws when the type property is read.
 */
package ru.calrerel.dbosme.fxcontrols.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.fxcontrols.api.domain.model.ContractType

data class Contract(
    @SerializedName("name") override val name: String,
    @SerializedName("date") override val date: String,
    @SerializedName("number") override val number: String,
    @SerializedName("type") val typeStr: String,
    @SerializedName("currency") override val currency: String,
    @SerializedName("amount") override val amount: BigDecimal,
    @SerializedName("obligationsLessThan600k") override val obligationsLessThan600k: Boolean,
    @SerializedName("operationCode") override val operationCode: String,
    @SerializedName("registration") override val registration: Registration,
) : ru.calrerel.dbosme.fxcontrols.api.domain.model.Contract {
    // Maps the raw type string to its ContractType, failing on unknown values
    override val type: ContractType
        get() {
            // The lookup scans ContractType.values() on every read, with no caching, and a typeStr
            // that matches no entry's value leaves firstOrNull null, so the elvis throws.
            return ContractType.values().firstOrNull { it.value == typeStr }
                ?: throw IllegalArgumentException("Can not convert $typeStr to ${ContractType::class.simpleName}")
        }
}
