/*
 * Response model whose only field, userInfo, Gson fills from either the "userInfo" or the
 * "userinfo" key; it also extends BusinessModel.
 */
package ru.calrerel.dbosme.organizations.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.model.BusinessModel

class OrganizationInfoResponse(
    @SerializedName(value = "userInfo", alternate = ["userinfo"])
    val userInfo: UserInfo,
) : BusinessModel()
