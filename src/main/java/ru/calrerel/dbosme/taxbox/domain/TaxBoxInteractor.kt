package ru.calrerel.dbosme.taxbox.domain

import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.taxbox.api.domain.ITaxBoxInteractor
import ru.calrerel.dbosme.taxbox.api.domain.ITaxBoxRepository
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxInfo

/**
 * Status and info come from the repository on each call; the user is the one stored when this
 * interactor was made.
 */
class TaxBoxInteractor(
    private val repository: ITaxBoxRepository,
    private val userInfo: UserInfo,
) : ITaxBoxInteractor {
    override suspend fun getTaxBoxStatus(): String? = repository.getTaxBoxStatus()
    override suspend fun getTaxBoxInfo(): TaxBoxInfo = repository.getTaxBoxInfo()
    override fun getUserInfo(): UserInfo = userInfo
}
