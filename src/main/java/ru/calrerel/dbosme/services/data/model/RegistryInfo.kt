/*
 * Detailed registry view wrapped by RegistryInfoResponse, implementing the domain RegistryInfo
 * interface. Gson fills the constructor fields from JSON, including the employee list under
 * registryEmployee. The send status arrives as a raw string and becomes a SendStatus only when the
 * sendStatus property is read.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.services.api.domain.model.SendStatus
import ru.calrerel.dbosme.services.api.domain.model.RegistryInfo as IRegistryInfo

/**
 * currency is an Int here, unlike the String currency in Registry. residentInfo, status,
 * isDocCreate and the raw sendingStatus may be null.
 */
class RegistryInfo(
    @SerializedName("registryId")
    override val registryId: String,
    @SerializedName("docNum")
    override val docNum: String,
    @SerializedName("rboDocNum")
    override val rboDocNum: String,
    @SerializedName("inDocDate")
    override val inDocDate: String,
    @SerializedName("amountSum")
    override val amountSum: BigDecimal,
    @SerializedName("currency")
    override val currency: Int,
    @SerializedName("residentInfo")
    override val residentInfo: ResidentInfo?,
    @SerializedName("registryEmployee")
    override val employees: List<RegistryInfoEmployee>,
    @SerializedName("status")
    override val status: RegistryStatus?,
    @SerializedName("isDocCreate")
    override val isDocCreate: Boolean?,
    @SerializedName("sendStatus")
    val sendingStatus: String?,
    @SerializedName("fileName")
    override val fileName: String,
    @SerializedName("fileType")
    override val fileType: String,
    @SerializedName("createDate")
    override val createDate: String,
    @SerializedName("rejectedInfo")
    override val rejectedInfo: String
) : IRegistryInfo {

    /**
     * Compares the raw string with each SendStatus value in declaration order and returns the
     * first match. A null raw string, or one that matches no constant, yields null, so an unknown
     * server value is not an error. The lookup runs again on every read.
     */
    override val sendStatus: SendStatus?
        get() = sendingStatus?.let { status ->
            SendStatus.values().firstOrNull { it.value == status }
        }
}
