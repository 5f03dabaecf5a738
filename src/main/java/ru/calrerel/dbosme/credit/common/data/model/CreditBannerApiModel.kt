/*
 * Gson response wrapper that carries a single credit banner under the JSON key banner, exposed
 * through CreditBannerModel.
 */
package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.credit.api.domain.model.CreditBannerModel

class CreditBannerApiModel(

    @SerializedName("banner")
    override val banner: CreditBanner

) : BusinessModel(), CreditBannerModel
