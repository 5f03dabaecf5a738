/*
 * Wraps the JSON "limitPeriodList" array as LimitPeriodApiModel items, exposing it both as a
 * BusinessModel response and as LimitPeriodList.
 */
package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.credit.common.domain.model.LimitPeriodList

class LimitPeriodListApiModel (
    @SerializedName("limitPeriodList") override val limitPeriodList: List<LimitPeriodApiModel>
) : BusinessModel(), LimitPeriodList
