/*
 * One service entry that Gson reads and exposes through IServiceModel. The JSON key desc feeds the
 * description property, and each other key matches its property name. Unlike the sent results,
 * status stays a plain String, so no value check is made on it.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.services.api.domain.model.IServiceModel

data class ServiceModel(@SerializedName("desc")       override val description: String,
                                 @SerializedName("id")         override val id: String,
                                 @SerializedName("imageId")    override val imageId: String,
                                 @SerializedName("status")     override val status: String,
                                 @SerializedName("title")      override val title: String,
): IServiceModel
