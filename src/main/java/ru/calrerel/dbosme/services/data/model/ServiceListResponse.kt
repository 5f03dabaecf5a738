/*
 * Gson-mapped response that exposes its services array, as ServiceModel items, through the domain
 * ServiceList interface. As a data class, it compares equal by that list.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.services.api.domain.model.ServiceList

data class ServiceListResponse(@SerializedName("services") override val services: List<ServiceModel>): BusinessModel(), ServiceList
