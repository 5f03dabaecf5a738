/*
 * Gson-mapped reply that pairs the registry outcome under the registryResult key with the document
 * outcome under the docResult key.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class RegistrySentResponse(@SerializedName("registryResult") val result: SentResult,
                                    @SerializedName("docResult") val docResult: SentDocResult): BusinessModel()
