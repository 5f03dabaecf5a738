/*
 * Response wrapper whose result key holds the SbpStatus flag, deserialized by Gson.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class SbpStatusResponse(@SerializedName("result") val result: SbpStatus,): BusinessModel()
