/*
 * One page of registries, returned as a BusinessModel that also implements the domain Registries
 * interface. The JSON key registries fills registryList. pageNum and lastPage are nullable, while
 * lastDoc is declared non-null.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.services.api.domain.model.Registries

class RegistriesResponse(
    @SerializedName("registries")
    override val registryList: List<Registry>,
    @SerializedName("pageNum")
    override val pageNum: Int?,
    @SerializedName("lastPage")
    override val lastPage: Boolean?,
    @SerializedName("lastDoc")
    override val lastDoc: String
) : Registries, BusinessModel()
