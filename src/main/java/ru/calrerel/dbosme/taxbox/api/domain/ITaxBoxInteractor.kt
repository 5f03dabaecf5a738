/*
 * Domain contract for loading tax box status, which may be null, tax box info and user info.
 */
package ru.calrerel.dbosme.taxbox.api.domain

import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxInfo

interface ITaxBoxInteractor {

    suspend fun getTaxBoxStatus(): String?
    suspend fun getTaxBoxInfo(): TaxBoxInfo
    fun getUserInfo(): UserInfo
}
