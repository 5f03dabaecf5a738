/*
 * Gson-deserialized registry record exposed through the domain RegistryResult interface, so
 * callers can use it without depending on this data layer. Every property overrides a member of
 * that interface and is read from the JSON key of the same name.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * amountSum is a BigDecimal, so Gson reads the JSON amount without passing it through a
 * floating-point double, while currency arrives as an Int.
 */
class RegistryResult(@SerializedName("amountSum") override val amountSum: BigDecimal,
                              @SerializedName("createDate") override val createDate: String,
                              @SerializedName("currency") override val currency: Int,
                              @SerializedName("registryId") override val registryId: String,
                              @SerializedName("employees") override val employees: List<RegistryEmployeeEntity>,
                              @SerializedName("fileName")   override val fileName: String,
                              @SerializedName("fileType")   override val fileType: String,
                              @SerializedName("status")     override val status: RegistryStatus,): ru.calrerel.dbosme.services.api.domain.model.RegistryResult
