/*
 * Gson-mapped response whose signResult object carries the id of the registry.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class RegistrySignResponse(@SerializedName("signResult") val result: SignResult): BusinessModel()
