/*
 * Gson-mapped registry summary implementing the domain Registry interface; each element of
 * RegistriesResponse.registryList is one of these.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.services.api.domain.model.Registry as IRegistry

/**
 * The JSON key registryId fills id. amountSum is a BigDecimal, so money amounts stay exact. status
 * and docInfo are the only nullable fields.
 */
class Registry(
    @SerializedName("registryId")
    override val id: String,
    @SerializedName("fileName")
    override val fileName: String,
    @SerializedName("fileType")
    override val fileType: String,
    @SerializedName("createDate")
    override val createDate: String,
    @SerializedName("amountSum")
    override val amountSum: BigDecimal,
    @SerializedName("currency")
    override val currency: String,
    @SerializedName("status")
    override val status: RegistryStatus?,
    @SerializedName("docInfo")
    override val docInfo: DocInfo?
) : IRegistry
